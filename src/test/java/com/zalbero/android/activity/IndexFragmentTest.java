/*
 * Tests finding tasks on MainActivity's home tab against a new backend per test, seeded with
 * company users, tasks and jobs. Where a test sets the baidu.location property to HANGZHOU,
 * switchToLocatedCity accepts the located-city prompt before the home list is checked. The tests
 * then cover the three list tabs, the category pager, the search screen and the province and city
 * picker, and they call the banner's tap handler for each page. After each test the backend is
 * stopped and the location property is cleared, so no store data or location carries over.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static com.zalbero.android.activity.HomeScreens.HANGZHOU;
import static com.zalbero.android.activity.HomeScreens.currentPage;
import static com.zalbero.android.activity.HomeScreens.home;
import static com.zalbero.android.activity.HomeScreens.switchToLocatedCity;
import static com.zalbero.android.activity.HomeScreens.tabPage;
import static com.zalbero.android.activity.HomeScreens.task;
import static com.zalbero.android.activity.ProfileTests.click;
import static com.zalbero.android.activity.ProfileTests.opened;
import static com.zalbero.android.activity.ProfileTests.row;
import static com.zalbero.android.activity.ProfileTests.text;
import static com.zalbero.android.activity.ProfileTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.adapter.RecruitListAdapter;
import com.zalbero.android.fragment.IndexFragment;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Finding tasks on the home tab: the located city, the three list tabs, the categories, search, the city picker;
 * where the banner leads.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @After
    public void leave() {
        backend.stop();
        // Cleared because only some tests set a location; a leftover value would trigger the city
        // prompt in the others.
        System.clearProperty("baidu.location");
    }

    @Test
    public void theLocatedCitysTasksByListTabAndByCategory() {
        // A company-type ("5") user owns every task; tasks tagged "12,1201" list in 杭州市, the one
        // tagged "11,1101" does not.
        JSONObject company = AccountScreens.user(backend, "13500000001", "abc123", "5");
        task(backend, company, "门店陈列检查", "3386", "12,1201", "9.00");
        task(backend, company, "社区地推拉新", "3385", "12,1201", "5.00");
        task(backend, company, "广州扫码推广", "3386", "11,1101", "6.00");
        Recruits.openJob(backend, company.getString("uid"), "超市新品推广员");
        HomeScreens.logIn(backend, "6");
        System.setProperty("baidu.location", HANGZHOU);
        MainActivity main = home();

        // Only the two tasks tagged "12,1201" remain after switching, so the Guangzhou task is
        // absent.
        AdapterView<?> list = switchToLocatedCity(main, "杭州市", 2);
        View page = tabPage(main, MainActivity.TAB_HOME);
        // On the first tab the later-added 5.00 task is on top; the second tab puts the 9.00 task
        // first.
        assertEquals("社区地推拉新", text(row(list, 0), R.id.tv_title__tabsitemindex));
        assertEquals("浙江省-杭州市", text(row(list, 0), R.id.tv_location_tabsitemindex));
        assertEquals("门店陈列检查", text(row(list, 1), R.id.tv_title__tabsitemindex));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.main_tab_layout);
        tabs.getTabAt(1).select();
        await("the best paid first", () -> "门店陈列检查".equals(text(row(list, 0), R.id.tv_title__tabsitemindex)));
        tabs.getTabAt(2).select();
        // The third tab swaps in a RecruitListAdapter on the same list, showing the one job opened
        // above.
        await("the jobs", () -> list.getAdapter() instanceof RecruitListAdapter && list.getAdapter().getCount() == 1);
        assertEquals("超市新品推广员", text(row(list, 0), R.id.tv_title__tabsitemindex));

        ViewPager categories = (ViewPager) page.findViewById(R.id.categoryViewPager);
        await("the categories", () -> categories.getChildCount() > 0);
        // The category grid is whichever pager child lies at the current scroll position.
        GridView grid = (GridView) currentPage(categories);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("扫码推广", text(grid.getAdapter().getView(1, null, grid), R.id.tv_categoryName));
        // Tapping category 1 opens a search filtered to that category; of the two 3386 tasks only
        // the Hangzhou one is in the located city, so one row shows.
        grid.performItemClick(null, 1, 1);
        SearchActivity category = opened(main, SearchActivity.class);
        assertEquals("扫码推广", text(category, R.id.title_bar_title));
        ListView found = (ListView) category.findViewById(R.id.listView_tabsfmtindex);
        HomeScreens.awaitRows("the category's tasks in the city", found, 1);
        assertEquals("门店陈列检查", text(row(found, 0), R.id.tv_title__tabsitemindex));
        grid.performItemClick(null, 2, 2);
        RecruitListCategaryActivity jobs = opened(main, RecruitListCategaryActivity.class);
        // Category 2 opens the job list, passing its type in the intent's "type" extra.
        assertEquals("3415", jobs.getIntent().getStringExtra("type"));
    }

    @Test
    public void searchTheTasksByName() {
        JSONObject company = AccountScreens.user(backend, "13500000002", "abc123", "5");
        // No location is set in this test, and each task is tagged "-1" rather than a city code.
        task(backend, company, "社区地推拉新", "3385", "-1", "5.00");
        task(backend, company, "超市扫码拉新", "3386", "-1", "6.00");
        task(backend, company, "门店陈列检查", "3386", "-1", "9.00");
        HomeScreens.logIn(backend, "6");
        MainActivity main = home();
        click(main, R.id.tv_toSearch);
        SearchActivity search = opened(main, SearchActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.title_bar).getVisibility());

        click(search, R.id.tv_search);
        // Searching with an empty field only shows a toast asking for a name.
        assertEquals("请输入项目名称!", toast());
        // The padded query still finds the two tasks whose names contain the word, not the third,
        // listed with the later-added one first.
        ProfileTests.type(search, R.id.et_searchContent, " 拉新 ");
        click(search, R.id.tv_search);
        ListView found = (ListView) search.findViewById(R.id.listView_tabsfmtindex);
        HomeScreens.awaitRows("the tasks named so", found, 2);
        assertEquals("超市扫码拉新", text(row(found, 0), R.id.tv_title__tabsitemindex));
        assertEquals("社区地推拉新", text(row(found, 1), R.id.tv_title__tabsitemindex));
    }

    @Test
    public void pickTheCityOfTheHomeList() {
        JSONObject company = AccountScreens.user(backend, "13500000003", "abc123", "5");
        task(backend, company, "广州扫码推广", "3386", "11,1101", "6.00");
        task(backend, company, "杭州地推拉新", "3385", "12,1201", "5.00");
        HomeScreens.logIn(backend, "6");
        System.setProperty("baidu.location", HANGZHOU);
        MainActivity main = home();
        switchToLocatedCity(main, "杭州市", 1);

        // Permission is granted before the picker opens, so it shows the located city at its top.
        HomeScreens.allowLocation();
        main.findViewById(R.id.rl_home_selector_city).performClick();
        // The province list has two rows; picking the first, Guangdong, opens its cities, and
        // picking the first city returns to the home tab.
        ProfileTests.answer(main, provinces -> {
            assertEquals("杭州市", text(provinces, R.id.tv_location_chosecitysact));
            ListView list = (ListView) provinces.findViewById(R.id.listView_chosecityact);
            HomeScreens.awaitRows("the provinces", list, 2);
            assertEquals("广东省", text(row(list, 0), R.id.tv_city_name));
            shadowOf(list).performItemClick(0);
            ProfileTests.answer(provinces, cities -> {
                ListView cityList = (ListView) cities.findViewById(R.id.list_chosecitysact);
                HomeScreens.awaitRows("the cities", cityList, 2);
                shadowOf(cityList).performItemClick(0);
            });
        });
        View page = tabPage(main, MainActivity.TAB_HOME);
        // The home tab now shows the picked city and lists only the task tagged "11,1101".
        assertEquals("广州市", text(page, R.id.fragment_home_selector_city));
        AdapterView<?> list = (AdapterView<?>) page.findViewById(R.id.listView_tabsfmtindex);
        await("the city's tasks", () -> list.getAdapter().getCount() == 1
                && "广州扫码推广".equals(text(row(list, 0), R.id.tv_title__tabsitemindex)));
    }

    @Test
    public void eachBannerOpensWhatItNames() {
        HomeScreens.logIn(backend, "6");
        MainActivity main = home();
        ViewPager banner = (ViewPager) tabPage(main, MainActivity.TAB_HOME).findViewById(R.id.cb_viewpager);
        // The banner shows four pages, matched to store ads 3 to 6 below.
        await("the banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 4);
        List<JSONObject> ads = HomeScreens.held(backend, () -> new ArrayList<>(backend.store().ads.subList(3, 7)));
        // a page's tap, as the banner hands it on
        IndexFragment home = (IndexFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        Intent[] opened = new Intent[4];
        for (int i = 0; i < 4; i++) {
            home.onItemClick(i);
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(GoodDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        // A goods ad opens the goods detail and a news ad opens the news detail, each passing the
        // ad's dataid in its extra.
        assertEquals(ads.get(0).getString("dataid"), opened[0].getStringExtra("goodsId"));
        assertEquals(ZiXunDetailActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(ads.get(1).getString("dataid"), opened[1].getStringExtra("newsId"));
        WebView shop = (WebView) Robolectric.buildActivity(GuangGaoWaiLianActivity.class, opened[2]).setup().get()
                .findViewById(R.id.guanggao_wailian_webView);
        // The third ad opens the web page for its dataid; the fourth loads the ad's http field
        // unchanged.
        assertTrue(shadowOf(shop).getLastLoadedUrl().endsWith("m=h5&mid=7&id=" + ads.get(2).getString("dataid") + "&f=description"));
        WebView link = (WebView) Robolectric.buildActivity(GuangGaoWaiLianActivity.class, opened[3]).setup().get()
                .findViewById(R.id.guanggao_wailian_webView);
        assertEquals(ads.get(3).getString("http"), shadowOf(link).getLastLoadedUrl());
    }
}
