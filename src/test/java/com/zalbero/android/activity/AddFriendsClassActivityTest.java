/*
 * Drives the add-friends screen from the me page against a Backend shared by the class, putting
 * users into its store before each screen opens. One test sends two contact invitations to the
 * same user, one through the chat SDK and one through search, the user page and the invite dialog.
 * It then logs in as the invitee, who accepts one and refuses the other. The other two tests set
 * the reported location and permissions, then check which users the nearby lists show and which
 * page a row opens. They also check that the lists show a network error while the server is out of
 * reach.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.TestSupport.serverOutOfReach;
import static com.zalbero.android.activity.AccountScreens.awaitToast;
import static com.zalbero.android.chat.ChatUsers.chatLogin;
import static com.zalbero.android.chat.ChatUsers.signIn;
import static com.zalbero.android.chat.ChatUsers.signOut;
import static com.zalbero.android.chat.ChatUsers.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.ui.NewFriendsMsgActivity;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** Adding friends (search, invite, the invitee's answer) and the nearby people and companies, from the me page. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsClassActivityTest {

    /**
     * Comma-separated: latitude, longitude, province, city, district and street address, then one
     * more field. here() puts the whole string in the baidu.location property. The first two
     * fields match the coordinates given to the signed-in user in the nearby-people test.
     */
    private static final String BEIJING = "39.9151,116.4039,北京市,北京市,东城区,北京市东城区东长安街1号,131";
    private static final String GUANGZHOU = "23.1291,113.2644,广东省,广州市,越秀区,广州市越秀区中山五路1号,257";

    /**
     * Started once for the class; every test adds its own users to its store, so they all share
     * one server.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        // Drops the location here() set, so it doesn't carry over to other tests run in the same
        // JVM.
        System.clearProperty("baidu.location");
    }

    @After
    public void signOutOfChat() {
        // Tests log in to chat as different users; signing out after each keeps the next test from
        // starting as the last one's user.
        signOut();
    }

    /** The me page's 添加好友 row opens the screen. */
    private static AddFriendsClassActivity openFromMePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_me).performClick();
        LinearLayout rows = main.findViewById(R.id.ll_me_rows);
        // Clicks every row labelled 添加好友; follow then asserts that the next screen started is the
        // add-friends one.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("添加好友".equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                rows.getChildAt(i).performClick();
            }
        }
        return follow(main, AddFriendsClassActivity.class);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off the queue, so a later call sees the next
        // screen started. The screen is built with that intent so its extras reach it, and setup
        // brings it to resumed.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> names(ListView list, int nameId) {
        List<String> names = new ArrayList<>();
        // Builds each row fresh through the adapter instead of reading the list's children, so it
        // works though the list is never laid out. An empty adapter gives an empty list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(nameId)).getText().toString());
        }
        return names;
    }

    private static JSONObject near(String nickname, String uModelid, String sex, double lat, double lng) {
        // The fields are set while holding the store's lock, as every store access in these tests
        // does. lat and lng go in as strings, so 39.92 becomes "39.92".
        JSONObject user = user(backend, nickname, uModelid);
        synchronized (backend.store()) {
            user.put("sex", sex);
            user.put("lat", String.valueOf(lat));
            user.put("lng", String.valueOf(lng));
        }
        return user;
    }

    /** The location the Baidu stand-in reports, and the permission to ask for it. */
    private static void here(String place) {
        System.setProperty("baidu.location", place);
        // Both location permissions are granted, so the screen gets a location without asking for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void aUserFoundBySearchIsInvitedAndTheInviteeAgreesOrRefuses() {
        JSONObject me = user(backend, "王明", "6");
        JSONObject ann = user(backend, "李安", "6");
        JSONObject kai = user(backend, "张凯", "6");
        // The second invitation comes from this user straight through the chat SDK, so the invitee
        // later sees two.
        chatLogin(kai.getString("uid"));
        try {
            EMClient.getInstance().contactManager().addContact(ann.getString("uid"), "我是张凯");
        } catch (Exception e) {
            // addContact declares a checked exception; wrapping it fails the test with the cause
            // attached.
            throw new AssertionError(e);
        }
        signOut();
        signIn(me);

        AddFriendsClassActivity search = openFromMePage();
        // Searching while the field is still empty only shows a prompt toast.
        search.findViewById(R.id.tv_searchbutton).performClick();
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.et_message_search)).setText("李");
        search.findViewById(R.id.tv_searchbutton).performClick();
        ListView found = search.findViewById(R.id.listview_searchadd);
        // Results come back asynchronously from the backend, so the list is polled until it holds
        // just the one matching user.
        await("李安 found", () -> names(found, R.id.tv_name_nearpeople).equals(List.of("李安")));
        // Only the position matters here: row 0, with no view and id 0.
        found.performItemClick(null, 0, 0);

        BD_InfoDetailActivity page = follow(search, BD_InfoDetailActivity.class);
        await("her page", () -> "李安".equals(((TextView) page.findViewById(R.id.tv_alliance_name)).getText().toString()));
        page.findViewById(R.id.bt_alliance_addFriends).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit)).setText("一起推广吧");
        // The dialog's text field holds the invitation reason, which is checked later on the
        // invitee's side; OK sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        await("the invitation sent", () -> "发送请求成功，等待对方验证".equals(ShadowToast.getTextOfLatestToast()));
        signOut();

        signIn(ann);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_friends).performClick();
        // Idling the main looper lets the tab switch finish, so the fragment tagged tab3 exists
        // and has a view.
        shadowOf(main.getMainLooper()).idle();
        View friends = main.getSupportFragmentManager().findFragmentByTag("tab3").getView();
        TextView unread = friends.findViewById(R.id.unread_book_number);
        // The badge counts both invitations, the SDK one and the screen one, so it must read 2.
        await("two new friends", () -> unread.getVisibility() == View.VISIBLE && "2".equals(unread.getText().toString()));
        friends.findViewById(R.id.layout_book_new_friend).performClick();
        NewFriendsMsgActivity news = follow(main, NewFriendsMsgActivity.class);
        ListView invitations = news.findViewById(R.id.list);
        // The adapter is only set once the invitations are loaded, so it is checked for null
        // before names reads it. The asserted order puts the screen's sender first.
        await("the invitations with the senders' names", () -> invitations.getAdapter() != null
                && names(invitations, R.id.tv_invite_name).equals(List.of("王明", "张凯")));
        // Row 0's reason is the text typed into the invite dialog.
        assertEquals("一起推广吧", ((TextView) invitations.getAdapter().getView(0, null, invitations)
                .findViewById(R.id.tv_invite_reason)).getText().toString());

        // The buttons are tapped on freshly built row views. The statuses are then read again from
        // the adapter: row 0 agreed, row 1 refused.
        invitations.getAdapter().getView(0, null, invitations).findViewById(R.id.btn_invite_agree).performClick();
        invitations.getAdapter().getView(1, null, invitations).findViewById(R.id.btn_invite_refuse).performClick();
        await("the answers", () -> names(invitations, R.id.tv_invite_status).equals(List.of("已同意", "已拒绝")));
        // Agreeing adds the sender to the chat contacts asynchronously; the refused sender must
        // not be there.
        await("王明 a contact", () -> DemoHelper.getInstance().getContactList().containsKey(me.getString("uid")));
        assertFalse(DemoHelper.getInstance().getContactList().containsKey(kai.getString("uid")));
    }

    @Test
    public void theNearbyPeopleByDistanceAndSexOpenTheirPages() {
        // Each user gets the BD type and a sex code, and the signed-in user sits at the BEIJING
        // coordinates. Roughly, the woman at 39.92,116.41 is under 1 km away and the man at
        // 39.93,116.42 about 2 km. The user at 31.23,121.47 is far off, and the last one is a
        // company ("5").
        JSONObject me = near("王明", "6", "1", 39.9151, 116.4039);
        near("陈刚", "6", "1", 39.93, 116.42);
        JSONObject lin = near("林娜", "6", "2", 39.92, 116.41);
        near("远方", "6", "2", 31.23, 121.47);
        near("云推广公司", "5", "0", 39.92, 116.41);
        signIn(me);
        here(BEIJING);

        AddFriendsClassActivity search = openFromMePage();
        // For a BD the screen labels this row 附近的人.
        assertEquals("附近的人", ((TextView) search.findViewById(R.id.tv_near_addFriends)).getText().toString());
        search.findViewById(R.id.ll_nearlypeples).performClick();
        NearlyPepleAddBDActivity nearby = follow(search, NearlyPepleAddBDActivity.class);
        ListView people = nearby.findViewById(R.id.listView_nearly_BD);
        // The nearest comes first; the signed-in user, the far one and the company are left out.
        await("the people nearby, nearest first", () -> names(people, R.id.tv_name_nearpeople).equals(List.of("林娜", "陈刚")));
        // While the server is out of reach, changing tab reloads and shows the network error
        // toast. finally puts the backend back in use even if the toast never shows.
        serverOutOfReach();
        try {
            ((TabLayout) nearby.findViewById(R.id.tablayout_nearly_bd)).getTabAt(1).select();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        ((TabLayout) nearby.findViewById(R.id.tablayout_nearly_bd)).getTabAt(2).select();
        // Tab 2 keeps only the women nearby; the other woman is too far away to be listed.
        await("the women nearby", () -> names(people, R.id.tv_name_nearpeople).equals(List.of("林娜")));

        people.performItemClick(null, 0, 0);
        // The tapped row opens the user page with that user's uid as an extra.
        Intent page = shadowOf(nearby).getNextStartedActivity();
        assertEquals(BD_InfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(lin.getString("uid"), page.getStringExtra("uid"));
    }

    @Test
    public void theNearbyCompaniesOpenTheirPages() {
        // The two companies and the BD are a few hundred metres apart around the GUANGZHOU
        // coordinates.
        JSONObject me = near("王明的公司", "5", "0", 23.1291, 113.2644);
        JSONObject shop = near("云推广公司", "5", "0", 23.13, 113.27);
        near("地推小王", "6", "1", 23.13, 113.27);
        signIn(me);
        here(GUANGZHOU);

        AddFriendsClassActivity search = openFromMePage();
        search.findViewById(R.id.ll_nearlypeples).performClick();
        // peek leaves the intent on the queue, so one screen can start from it now, offline, and
        // follow can still take it afterwards.
        Intent open = shadowOf(search).peekNextStartedActivity();
        serverOutOfReach();
        try {
            // This first instance loads while the server is out of reach and shows the network
            // error toast.
            Robolectric.buildActivity(NearCompanysActivity.class, open).setup();
            awaitToast("网络出错，请稍后再试！");
        } finally {
            backend.useAsProxy();
        }
        // A second instance from the same intent loads the list, now that the server is back.
        NearCompanysActivity nearby = follow(search, NearCompanysActivity.class);
        ListView companies = nearby.findViewById(R.id.listView_nearly_company);
        // Only the other company is listed: neither the signed-in company nor the nearby BD.
        await("the companies nearby", () -> names(companies, R.id.tv_name_nearpeople).equals(List.of("云推广公司")));
        companies.performItemClick(null, 0, 0);
        // A company row opens the company page with that company's uid.
        Intent page = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Compamy_InfoDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(shop.getString("uid"), page.getStringExtra("uid"));
    }
}
