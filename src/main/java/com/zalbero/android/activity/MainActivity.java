package com.zalbero.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.event.EventManager;
import com.zalbero.android.base.event.IEventListener;
import com.zalbero.android.base.util.ExternalCacheManager;
import com.zalbero.android.bean.EventbusBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.manager.event.account.AccountEvent;
import com.zalbero.android.core.manager.event.map.UpdateInitEvent;
import com.zalbero.android.core.util.PackageUtil;
import com.zalbero.android.fragment.BD_MissionHallFragment;
import com.zalbero.android.fragment.FriendsQuanFragment;
import com.zalbero.android.fragment.IndexFragment;
import com.zalbero.android.fragment.ThirdFragment;
import com.zalbero.android.fragment.PersonalBookFragment;
import com.zalbero.android.fragment.SecondFragment;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.LocationService;
import com.zalbero.android.yituiyun.R;

import de.greenrobot.event.EventBus;

/**
 * 主页面: five tabs (首页, 任务, 广场, 好友, 我的). The first four show their fragment in one container;
 * the task tab's fragment depends on the user type ("5" company, "6" BD). The me tab is this
 * activity's own page: who is logged in and one row for each screen reached from here.
 * Every start reaches the one instance (singleTask): extra jumpType "2" opens the task tab.
 */
public class MainActivity extends BaseActivity implements IndexFragment.CallBackValue {

    /** Request code of the APK install the update dialogs start. */
    public static final int REQUEST_INSTALLED_APK_CODE = 0x0101;

    /** The location client the home tab and the city picker share; made when MainActivity starts. */
    public static LocationService locationService;

    public static final int TAB_HOME = 0;
    public static final int TAB_TASK = 1;
    public static final int TAB_SQUARE = 2;
    public static final int TAB_FRIENDS = 3;
    public static final int TAB_ME = 4;

    /** Tabs a guest (USERID "0") is sent to the login from. */
    private static final boolean[] TAB_NEEDS_LOGIN = {false, true, false, true, false};

    /** Who sees a row of the me page. */
    static final int COMPANY = 1;
    static final int BD = 2;
    static final int BOTH = COMPANY | BD;

    /**
     * The me page's rows, in page order, one line each: label, screen, who sees it (COMPANY, BD or
     * BOTH), whether it needs a login (a guest's tap opens the login instead) and the string extras
     * the screen reads (name, value, ...), e.g. {@code new MeRow("设置", SettingActivity.class, BOTH, false),}
     */
    private static final MeRow[] ME_ROWS = {
            // profile and identity
            new MeRow("个人信息", PersonalCenter_BDActivity.class, BD, true),
            new MeRow("企业资料", CommpanyDataActivity.class, COMPANY, true),
            new MeRow("个人简历", JianliActivity.class, BD, true),

            // tasks and recruiting
            new MeRow("发布任务", ReleaseRequireActivity.class, COMPANY, true),
            new MeRow("企业需求", RequirementsListActivity.class, COMPANY, true),
            new MeRow("今日任务", TodayTaskActivity.class, BD, true),
            new MeRow("添加任务节点", BD_AddNodeActivity.class, BD, true),
            new MeRow("我的日志", LogActivity.class, BD, true, "flagType", "01"),
            new MeRow("特殊任务", YuanTaskActivity.class, BD, true),
            new MeRow("凭证审核", CommpanyNodeCheckListActivity.class, COMPANY, true),
            new MeRow("招聘申请", RecruitingRequestListActivity.class, COMPANY, true),
            new MeRow("求职攻略", QiuZhiActivity.class, BOTH, false),

            // wallet and insurance
            new MeRow("我的钱包", BD_MyWallet_Activity.class, BD, true),
            new MeRow("企业钱包", Commpany_MyWallet_Activity.class, COMPANY, true),
            new MeRow("购买保险", BaoXian_SelectActivity.class, BD, true),
            new MeRow("开票信息", InvoiceListActivity.class, COMPANY, true),
            new MeRow("绑定微信号", BindweixinActivity.class, BOTH, true, "isbindaccount", "0"),

            // friends and nearby
            new MeRow("添加好友", AddFriendsClassActivity.class, BOTH, true),
            new MeRow("盟友圈", FriendsQuanActivity.class, BOTH, true),
            new MeRow("附近的人", FuJinActivity.class, BOTH, true, "type", "1"),
            new MeRow("附近企业", FuJinActivity.class, BOTH, true, "type", "2"),

            // content, collections, invitations and tools
            new MeRow("选择城市", SelectorCityActivity.class, BOTH, false),
            new MeRow("我的收藏", MyCollectActivity.class, BOTH, true),
            new MeRow("通知中心", NotifyListActivity.class, BOTH, true),
            new MeRow("邀约赚钱", InviteActivity.class, BOTH, true),
            new MeRow("分析助手", AnalysisAssistantActivity.class, BOTH, false),

            // account and settings
            new MeRow("我的协议", UserxieyilistAcvitivity.class, COMPANY, true),
            new MeRow("设置", SettingActivity.class, BOTH, false),
    };

    private final int[] tabIds = {R.id.tab_home, R.id.tab_task, R.id.tab_square, R.id.tab_friends, R.id.tab_me};
    private TextView[] tabs;
    private View container;
    private View mePage;
    private TextView tv_me_name, tv_me_type, tv_me_login, tv_friends_unread;
    private LinearLayout ll_me_rows;
    private int currentTab = TAB_HOME;
    /** USERID and USERTYPE the tab pages were made for; a change makes them anew. */
    private String tabsUser;

    public static void start(Context context) {
        start(context, null, null, null);
    }

    /**
     * From a notification: jumpType "2" opens the task tab, any other the home tab; type and
     * params (the notification's) go along as extras for the tab's page.
     */
    public static void start(Context context, String jumpType, String type, String params) {
        Intent intent = intent(context);
        intent.putExtra("jumpType", jumpType);
        intent.putExtra("type", type);
        intent.putExtra("params", params);
        context.startActivity(intent);
    }

    /** To the task tab (after a task of today's list was cancelled). */
    public static void startA(Context context) {
        context.startActivity(intent(context).putExtra("jumpType", "2"));
    }

    /** To the task tab; index is the page of the tab to show ("1": the tasks taken). */
    public static void startB(Context context, String index) {
        context.startActivity(intent(context).putExtra("jumpType", "2").putExtra("index", index));
    }

    /** After a login (or a guest's "look around"): the home tab, the pages made for the user. */
    public static void startC(Context context) {
        start(context);
    }

    private static Intent intent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The page of a tab. */
    private Fragment newTabFragment(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new IndexFragment();
            case TAB_TASK:
                return isCompany() ? new SecondFragment() : new BD_MissionHallFragment();
            case TAB_SQUARE:
                return new ThirdFragment();
            default:
                return new FriendsTabFragment();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        tabs = new TextView[tabIds.length];
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = (TextView) findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
        }
        container = findViewById(R.id.main_container);
        mePage = findViewById(R.id.main_me);
        tv_me_name = (TextView) findViewById(R.id.tv_me_name);
        tv_me_type = (TextView) findViewById(R.id.tv_me_type);
        tv_me_login = (TextView) findViewById(R.id.tv_me_login);
        tv_me_login.setOnClickListener(this);
        ll_me_rows = (LinearLayout) findViewById(R.id.ll_me_rows);
        tv_friends_unread = (TextView) findViewById(R.id.tv_friends_unread);

        tabsUser = currentUser();
        selectTab(TAB_HOME);
        handleIntent(getIntent());
        showFriendsUnread();

        EventBus.getDefault().register(this);
        EventManager.defaultAgent().addEventListener(AccountEvent.TYPE_ON_APK_DOWNLOANED, apkDownloadedListener);

        locationService = new LocationService(getApplicationContext());
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationService.registerListener(locationListener);
            locationService.start();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from a login or a logout: the pages are made anew for who is logged in now
        String user = currentUser();
        if (!user.equals(tabsUser)) {
            tabsUser = user;
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment fragment : fm.getFragments()) {
                // the tabs' pages
                if (fragment.getTag() != null && fragment.getTag().startsWith("tab")) {
                    ft.remove(fragment);
                }
            }
            ft.commitNowAllowingStateLoss();
            selectTab(TAB_NEEDS_LOGIN[currentTab] && !isLogin() ? TAB_HOME : currentTab);
        }
        refreshMePage();
    }

    private void handleIntent(Intent intent) {
        selectTab("2".equals(intent.getStringExtra("jumpType")) ? TAB_TASK : TAB_HOME);
        Fragment task = getSupportFragmentManager().findFragmentByTag(tag(TAB_TASK));
        if ("1".equals(intent.getStringExtra("index")) && task instanceof BD_MissionHallFragment) {
            ((BD_MissionHallFragment) task).reveivedTask();
        }
    }

    public void selectTab(int tab) {
        if (TAB_NEEDS_LOGIN[tab] && !isLogin()) {
            startLogin();
            return;
        }
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_ME; i++) {
            Fragment fragment = fm.findFragmentByTag(tag(i));
            if (i == tab) {
                if (fragment == null) {
                    ft.add(R.id.main_container, newTabFragment(i), tag(i));
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNowAllowingStateLoss();
        container.setVisibility(tab == TAB_ME ? View.GONE : View.VISIBLE);
        mePage.setVisibility(tab == TAB_ME ? View.VISIBLE : View.GONE);
        if (tab == TAB_ME) {
            refreshMePage();
        }
    }

    private static String tag(int tab) {
        return "tab" + tab;
    }

    /** The me page: who is logged in (or the login entry), then the rows the user may see. */
    private void refreshMePage() {
        Preference pref = Preference.getYtAppPreferenceInstance(this);
        if (isLogin()) {
            String name = pref.getString("REALNAME", "");
            tv_me_name.setText(TextUtils.isEmpty(name) ? pref.getString("USERNAME", "") : name);
            tv_me_type.setText(isCompany() ? "企业" : "6".equals(pref.getString("USERTYPE", "")) ? "BD" : "");
            tv_me_type.setVisibility(View.VISIBLE);
            tv_me_login.setVisibility(View.GONE);
        } else {
            tv_me_name.setText("未登录");
            tv_me_type.setVisibility(View.GONE);
            tv_me_login.setVisibility(View.VISIBLE);
        }
        String type = pref.getString("USERTYPE", "");
        int viewer = "5".equals(type) ? COMPANY : "6".equals(type) ? BD : BOTH;
        ll_me_rows.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final MeRow row : ME_ROWS) {
            // a guest sees the rows shown to both
            if ((row.shownTo & viewer) != viewer) {
                continue;
            }
            TextView view = (TextView) inflater.inflate(R.layout.item_main_me_row, ll_me_rows, false);
            view.setText(row.label);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (row.needsLogin && !isLogin()) {
                        startLogin();
                    } else {
                        Intent intent = new Intent(MainActivity.this, row.screen);
                        for (int i = 0; i + 1 < row.extras.length; i += 2) {
                            intent.putExtra(row.extras[i], row.extras[i + 1]);
                        }
                        startActivity(intent);
                    }
                }
            });
            ll_me_rows.addView(view);
        }
    }

    /** The login gate of the tabs and rows. */
    private void startLogin() {
        startActivity(LoginActivity.class);
    }

    private boolean isLogin() {
        String uid = Preference.getYtAppPreferenceInstance(this).getString("USERID", "0");
        return !TextUtils.isEmpty(uid) && !"0".equals(uid);
    }

    private boolean isCompany() {
        return "5".equals(Preference.getYtAppPreferenceInstance(this).getString("USERTYPE", ""));
    }

    private String currentUser() {
        Preference pref = Preference.getYtAppPreferenceInstance(this);
        return pref.getString("USERID", "0") + "/" + pref.getString("USERTYPE", "");
    }

    /** The friends tab's count of unread moments, hidden at 0. */
    private void showFriendsUnread() {
        int unread = Preference.getYtAppPreferenceInstance(this).getInt("FRIEND_MOMENTS_UNREAD", 0);
        tv_friends_unread.setText(String.valueOf(unread));
        tv_friends_unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    /** From the home tab: "1" (a task detail's "去大厅") opens the task tab. */
    @Override
    public void SendMessageValue(String strValue) {
        if ("1".equals(strValue)) {
            selectTab(TAB_TASK);
        }
    }

    /** "1" opens the home tab, "2" the task tab; "refreshFriendQuan" comes with a new unread count. */
    public void onEventMainThread(EventbusBean event) {
        if ("1".equals(event.type)) {
            selectTab(TAB_HOME);
        } else if ("2".equals(event.type)) {
            selectTab(TAB_TASK);
        } else if ("refreshFriendQuan".equals(event.type)) {
            showFriendsUnread();
        }
    }

    /** The first fix after the start goes to the home tab's page, which takes over the city. */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            locationService.unregisterListener(locationListener);
            EventManager.defaultAgent().distribute(UpdateInitEvent.TYPE_ON_APP_INDEX_LOCATION,
                    new UpdateInitEvent.UpdateInitEventParam(0, location));
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
        }
    };

    /** A newer APK is ready (or may be fetched now): offer it unless the user said no to this version. */
    private IEventListener<AccountEvent.ApkDownLoadedEventParam> apkDownloadedListener = new IEventListener<AccountEvent.ApkDownLoadedEventParam>() {
        @Override
        public void onEvent(String eventType, AccountEvent.ApkDownLoadedEventParam params) {
            final IAccountManager account = ManagerProxy.getManager(IAccountManager.class);
            final String latest = account.getLatestedVersionName();
            boolean force = account.getIsForce();
            if (!force && account.getLatestedVersionCode() == Preference.getYtAppPreferenceInstance(MainActivity.this).getInt("VERSION_NOLONGER_HINT", 0)) {
                return;
            }
            String message;
            if (ExternalCacheManager.existedLatestedApkFile(latest)) {
                message = String.format("已检查到新版本%s,不耗费流量直接安装,是否立即更新?", latest);
            } else {
                message = String.format("检测到当前有最新版本%s,你是否要更新？", latest);
            }
            DialogUtil.apkUpdateDialogShow(MainActivity.this, "有新版本", message, "立即更新", "取消", !force,
                    account.getdownProgress(), new DialogUtil.MyCustomDialogListener2() {
                        @Override
                        public void ok() {
                            if (ExternalCacheManager.existedLatestedApkFile(latest)) {
                                PackageUtil.installAppAPK(MainActivity.this, ExternalCacheManager.getApkFileName(latest), REQUEST_INSTALLED_APK_CODE);
                            } else {
                                showToast("正在下载中,请稍等...");
                                account.getAppApk(account.getApkUrl(), ExternalCacheManager.getDownLoadApkCachePath(latest), false, new IOperateCallback<String>(MainActivity.this) {
                                    @Override
                                    public void onResult(int code, String msg, String path) {
                                        if (code == 0) {
                                            PackageUtil.installAppAPK(MainActivity.this, ExternalCacheManager.getApkFileName(latest), REQUEST_INSTALLED_APK_CODE);
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void no() {
                        }

                        @Override
                        public void message() {
                        }
                    });
        }
    };

    @Override
    public void OnViewClick(View v) {
        if (v.getId() == R.id.tv_me_login) {
            startLogin();
            return;
        }
        for (int i = 0; i < tabIds.length; i++) {
            if (v.getId() == tabIds[i]) {
                selectTab(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventManager.defaultAgent().removeEventListener(AccountEvent.TYPE_ON_APK_DOWNLOANED, apkDownloadedListener);
        locationService.unregisterListener(locationListener);
        locationService.stop();
        ManagerProxy.removeAllCallbacks(this);
    }

    /** One row of the me page. */
    static final class MeRow {
        final String label;
        final Class<? extends Activity> screen;
        final int shownTo;
        final boolean needsLogin;
        final String[] extras;

        MeRow(String label, Class<? extends Activity> screen, int shownTo, boolean needsLogin, String... extras) {
            this.label = label;
            this.screen = screen;
            this.shownTo = shownTo;
            this.needsLogin = needsLogin;
            this.extras = extras;
        }
    }

    /** The friends tab: the contacts (PersonalBookFragment) or the friends circle (FriendsQuanFragment), chosen at its top. */
    public static class FriendsTabFragment extends Fragment implements View.OnClickListener {

        private TextView book, quan;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_main_friends, container, false);
            book = (TextView) view.findViewById(R.id.tv_friends_book);
            quan = (TextView) view.findViewById(R.id.tv_friends_quan);
            book.setOnClickListener(this);
            quan.setOnClickListener(this);
            return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            show(book);
        }

        @Override
        public void onClick(View v) {
            show((TextView) v);
        }

        /** Shows the page of the chosen label, made when first chosen. */
        private void show(TextView label) {
            book.setSelected(label == book);
            quan.setSelected(label == quan);
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            for (TextView page : new TextView[]{book, quan}) {
                Fragment fragment = fm.findFragmentByTag(page.getText().toString());
                if (page != label) {
                    if (fragment != null) {
                        ft.hide(fragment);
                    }
                } else if (fragment == null) {
                    ft.add(R.id.fl_friends, page == book ? new PersonalBookFragment() : new FriendsQuanFragment(), page.getText().toString());
                } else {
                    ft.show(fragment);
                }
            }
            ft.commitNowAllowingStateLoss();
        }
    }
}
