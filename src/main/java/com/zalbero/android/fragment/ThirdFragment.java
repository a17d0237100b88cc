package com.zalbero.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zalbero.android.activity.AuthenticationActivity;
import com.zalbero.android.activity.BD_MyWallet_Activity;
import com.zalbero.android.activity.BD_TaskDetailActivity_New;
import com.zalbero.android.activity.Commpany_MyWallet_Activity;
import com.zalbero.android.activity.GoodActivity;
import com.zalbero.android.activity.LoginActivity;
import com.zalbero.android.activity.NearbyShopsActivity;
import com.zalbero.android.activity.RecruitListCategaryActivity;
import com.zalbero.android.activity.RecruitmentDetailActivity;
import com.zalbero.android.activity.RequirementsListActivity;
import com.zalbero.android.activity.ShopEnterActivity;
import com.zalbero.android.activity.ZiXunActivity;
import com.zalbero.android.adapter.NotifyListAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.bean.EventbusBean;
import com.zalbero.android.bean.NotifyListBean;
import com.zalbero.android.bean.PersonalDataBean;
import com.zalbero.android.chat.db.InviteMessgeDao;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.utils.PermissionUtils;
import com.zalbero.android.utils.StringUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息页面
 * Tab3
 */
public class ThirdFragment extends BaseFragment {

    private static ThirdFragment instance;
    private TabLayout mainTabLayout;
    private EaseTitleBar titleBar;
    private InviteMessgeDao inviteMessgeDao;
    private ImageView friendquanunreadnums;
    private NoScrollListView listViewNotify;
    private NotifyListAdapter adapter;
    private List<NotifyListBean> messageList = new ArrayList<>();
    private int pageNo = 1;
    private String uid;
    private PullToRefreshScrollView pullScrollNotify;
    private VaryViewHelper viewHelper;
    private LinearLayout ll_news, ll_goods, ll_nearbyShops, ll_shopEnter, ll_friends, ll_message;
    private View line_ll_shopEnter;
    private ScrollView scrollView;
    private int LOCATIONPERMISSCODE = 128;

    public static ThirdFragment getInstance() {
        if (instance == null) {
            synchronized (ThirdFragment.class) {
                instance = new ThirdFragment();
            }
        }
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.third_fragment_layout, null);
        EventBus.getDefault().register(this);
        titleBar = (EaseTitleBar) view.findViewById(R.id.fragment3_title_bar);
        scrollView = (ScrollView) view.findViewById(R.id.thirdfragment_scroll);
        ll_news = (LinearLayout) view.findViewById(R.id.ll_news_yun);
        ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods_yun);
        ll_nearbyShops = (LinearLayout) view.findViewById(R.id.ll_nearbyShops_yun);
        line_ll_shopEnter = view.findViewById(R.id.line_ll_shopEnter);
        ll_shopEnter = (LinearLayout) view.findViewById(R.id.ll_ShopsEnter_yun);
        mainTabLayout = (TabLayout) view.findViewById(R.id.main_tab_layout);
        listViewNotify = (NoScrollListView) view.findViewById(R.id.listView_notify);
        pullScrollNotify = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll_notify);
        return view;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        titleBar.setTitle("云广场");

        //添加tablayout的分割线
        LinearLayout linearLayout = (LinearLayout) mainTabLayout.getChildAt(0);
        //设置LinearLayout的显示模式
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        //设置分隔线的样式
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.tablayout_diviler));

        mainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (mainTabLayout.getSelectedTabPosition() == 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    pullScrollNotify.setVisibility(View.INVISIBLE);
                } else {
                    if (!StringUtils.isEmpty(Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0")) && !"0".equals(Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0"))) {
                        scrollView.setVisibility(View.GONE);
                        pullScrollNotify.setVisibility(View.VISIBLE);
                    } else {
                        startActivity(LoginActivity.class);
                        mainTabLayout.getTabAt(0).select();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewHelper = new VaryViewHelper(pullScrollNotify);

        initNotifyList();

        //listener
        ll_news.setOnClickListener(this);
        ll_goods.setOnClickListener(this);
        ll_nearbyShops.setOnClickListener(this);
        ll_shopEnter.setOnClickListener(this);

        uid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        inviteMessgeDao = new InviteMessgeDao(getContext());
        pullScrollNotify.setVisibility(View.GONE);
    }


    /**
     * 初始化消息列表
     */
    private void initNotifyList() {
        adapter = new NotifyListAdapter();
        listViewNotify.setAdapter(adapter);
        initRefresh(pullScrollNotify);
        pullScrollNotify.setMode(PullToRefreshBase.Mode.BOTH);
        pullScrollNotify.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo = 1;
                getMessageData(pageNo, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                pageNo++;
                getMessageData(pageNo, false);
            }
        });

        //消息列表item点击事件
        listViewNotify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (messageList != null && messageList.size() > 0) {
                    Intent i = new Intent();
                    String type = messageList.get(position).getType();
                    Context context = getContext();
                    switch (type) {
                        case "1":   // 充值成功
                            if ("5".equals(Preference.getYtAppPreferenceInstance(context).getString("USERTYPE", "0")))   // 如果是企业进入企业钱包
                                i.setClass(context, Commpany_MyWallet_Activity.class);
                            else if ("6".equals(Preference.getYtAppPreferenceInstance(context).getString("USERTYPE", "0")))    // 如果是BD进入BD钱包
                                i.setClass(context, BD_MyWallet_Activity.class);
                            break;
                        case "2":   // 进入系统消息
                            break;
                        case "3":   // 招商招募
                            if ("5".equals(Preference.getYtAppPreferenceInstance(context).getString("USERTYPE", "0")))
                                i.setClass(context, RequirementsListActivity.class);
                            break;
                        case "4":   // 资讯文章
                            EventBus.getDefault().post(new EventbusBean("2"));
                            return;
                        case "5":   // 任务
                            i.putExtra("demandid", messageList.get(position).getParams());
                            i.putExtra("tasktype", "1");
                            i.setClass(context, BD_TaskDetailActivity_New.class);
                            i.putExtra("type", "BD_ExecutingFragment");
                            break;
                        case "6":   // 群聊
                            break;
                        case "7":   // 商品
                            i.setClass(context, GoodActivity.class);
                            break;
                        case "8":   // 咨询
                            i.setClass(context, ZiXunActivity.class);
                            break;
                        case "9":
                            if ("6".equals(Preference.getYtAppPreferenceInstance(context).getString("USERTYPE", "0")))
                                i.setClass(context, AuthenticationActivity.class);
                            break;
                        case "10":
                            i.putExtra("jobId", messageList.get(position).getParams());
                            i.setClass(context, RecruitmentDetailActivity.class);
                            break;
                        case "11":
                            if ("6".equals(Preference.getYtAppPreferenceInstance(context).getString("USERTYPE", "0"))) {
                                i.setClass(context, RecruitListCategaryActivity.class);
                                i.putExtra("recruitType", 1);
                            } else {
                                EventBus.getDefault().post(new EventbusBean("2"));
                                return;
                            }
                            break;
                        default:
                            EventBus.getDefault().post(new EventbusBean("1"));
                            return;
                    }
                    if (!"4".equals(type)) {
                        i.putExtra("type", type);
                        i.putExtra("params", messageList.get(position).getParams());
                        if (!"2".equals(type) && !"6".equals(type))
                            startActivity(i);
                    }
                }
            }
        });
    }

    /**
     * 获取通知列表数据
     */
    private void getMessageData(final int pageNums, boolean isshowd) {
        if (!NetworkUtil.isNetworkAvailable(getContext()) && !NetworkUtil.isMobileAvailable(getContext())) {
            viewHelper.showErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMessageData(pageNums, isshowd);
                }
            });
        } else {
            if (isshowd) CustomProgress.show(getActivity(), "加载中...", true, null);
            String uid = Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0");
            ManagerProxy.getManager(IAccountManager.class).getMsgList(uid, pageNums + "", new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {
                            List<NotifyListBean> objectsList = FastJsonUtils.getObjectsList(data.getString("rst"), NotifyListBean.class);
                            if (objectsList == null || objectsList.size() < 0) {
                                if (pageNums == 1) viewHelper.showEmptyView();
                            } else {
                                viewHelper.showDataView();
                                if (pageNums == 1) {
                                    messageList.clear();
                                }
                                messageList.addAll(objectsList);
                                adapter.setList(messageList);
                                if (messageList.size() == 0 && objectsList.size() == 0) {
                                    viewHelper.showEmptyView();
                                } else if (messageList.size() > 0 && objectsList.size() == 0) {
                                    showToast("没有更多数据了");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (pageNo == pageNums && pageNums > 1) pageNo--;
                        }
                    } else {
                        showNetErrorTost();
                        if (pageNo == pageNums && pageNums > 1) pageNo--;
                    }
                    if (pullScrollNotify.isRefreshing()) {
                        pullScrollNotify.onRefreshComplete();
                    }
                    CustomProgress.hideProgress();
                }
            });
        }
    }

    @Override
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_news_yun:
                startActivity(ZiXunActivity.class);
                break;
            case R.id.ll_goods_yun:
                startActivity(GoodActivity.class);
                break;
            case R.id.ll_nearbyShops_yun:
                MobclickAgent.onEvent(getActivity(),"Nearby_merchantsNums");//自定义事件统计接口统计周边商家
                PermissionUtils.requstFragmentLocaltion(ThirdFragment.this,LOCATIONPERMISSCODE,new PermissionUtils.OnRequestCarmerCall() {
                    @Override
                    public void onSuccess() {
                        Log.e("TAG","successs");
                        startActivity(NearbyShopsActivity.class);
                    }

                    @Override
                    public void onDilogCancal() {
                        Log.e("TAG","successs");
                    }
                });
                break;
            case R.id.ll_ShopsEnter_yun:
                MobclickAgent.onEvent(getActivity(),"Merchant_inputNums");//自定义事件统计商家入驻
                startActivity(ShopEnterActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        unpdateUnreadFirqan();
        if (!StringUtils.isEmpty(Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0")) && !"0".equals(Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0"))) {
            getMessageData(1, false);
        } else {
            mainTabLayout.getTabAt(0).select();
            messageList.clear();
            adapter.notifyDataSetChanged();
        }
        loadData(-2, false);
    }

    private void unpdateUnreadFirqan() {


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * get unread message count
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        int chatroomUnreadMsgCount = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    /**
     * get unread event notification count, including application, accepted, etc
     */
    public int getUnreadAddressCountTotal() {
        if (inviteMessgeDao == null)
            inviteMessgeDao = new InviteMessgeDao(getContext());
        return inviteMessgeDao.getUnreadMessagesCount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventbusBean eventbusBean) {
        if (eventbusBean.type.equals("loginSuccess")) {
            //登录成功
            loadData(-2, false);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadData(-2, false);
        }
    }

    //加载数据
    public void loadData(final int isFirst, final boolean isDialog) {
        final String uid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0");
        if (!TextUtils.isEmpty(uid) && !"0".equals(uid) && !uid.equals("5")) {
            String uModelid = Preference.getYtAppPreferenceInstance(getContext()).getString("USERTYPE", "0");
            ManagerProxy.getManager(IAccountManager.class).myInfo(uid, uModelid, new IOperateCallback<JSONObject>(this) {
                @Override
                public void onResult(int code, String msg, JSONObject data) {
                    if (code == 0) {
                        try {
                            if (data.getString("errno").equals("0")) {
                                PersonalDataBean bean = FastJsonUtils.parseObject(data.getString("rst"), PersonalDataBean.class);
                                if (!TextUtils.isEmpty(bean.getJobType())) {
                                    Preference.getYtAppPreferenceInstance(getContext()).saveString("JOBTYPE", bean.getJobType());
                                }
                                changeUi();
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * 根据用户类型显示商家入驻
     */
    private void changeUi() {
        String userType = Preference.getYtAppPreferenceInstance(getContext()).getString("USERTYPE", "");
        String jobType = Preference.getYtAppPreferenceInstance(getContext()).getString("JOBTYPE", "");
        if (!TextUtils.isEmpty(userType) && "5".equals(userType)) {  //企业
            ll_shopEnter.setVisibility(View.GONE);
            line_ll_shopEnter.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(userType) && "6".equals(userType)) {   //BD
            if ("1".equals(jobType)) {
                ll_shopEnter.setVisibility(View.VISIBLE);
                line_ll_shopEnter.setVisibility(View.VISIBLE);
            } else {
                ll_shopEnter.setVisibility(View.GONE);
                line_ll_shopEnter.setVisibility(View.GONE);
            }
        } else {
            ll_shopEnter.setVisibility(View.GONE);
            line_ll_shopEnter.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("TAG","grantResults"+grantResults.toString());
        if (requestCode == LOCATIONPERMISSCODE) {
            PermissionUtils.perMissionLocationResult(getActivity(), 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
                @Override
                public void onSuccess() {
                    startActivity(NearbyShopsActivity.class);
                }

                @Override
                public void onDilogCancal() {
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ManagerProxy.removeAllCallbacks(this);
    }

}
