/*
 * Checks a BD's four collection tabs under Robolectric, with a new backend for each test because
 * this class starts and stops it per test. The test makes a company with a task and a job and a
 * completed BD. It writes one collect entry of each kind straight into the store, then opens the
 * collections from the me page. It visits the tabs in order and expects each tab's list to show a
 * first row with that item's title.
 */
package com.zalbero.android.activity;

import static com.zalbero.android.TestSupport.await;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zalbero.android.fragment.ArticeFragment;
import com.zalbero.android.fragment.GoodFragment;
import com.zalbero.android.fragment.ProjectFragement;
import com.zalbero.android.fragment.RecruitCollectFragement;
import com.zalbero.android.yituiyun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** A BD's collections, a tab each for the tasks, the news, the goods and the jobs collected. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /**
     * An instance field, started before and stopped after each test, so every test gets a fresh
     * store.
     */
    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backend.start().useAsProxy();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void theCollectedTasksNewsGoodsAndJobs() {
        JSONObject company = AccountScreens.user(backend, "13500002001", "abc123", "5");
        JSONObject task = HomeScreens.task(backend, company, "社区地推拉新", "3385", "-1", "5.00");
        JSONObject job = Recruits.openJob(backend, company.getString("uid"), "超市新品推广员");
        // Only the BD's uid is kept, as the owner of every collect entry written below.
        String uid = HomeScreens.completeBd(backend).getString("uid");
        synchronized (backend.store()) {
            // Takes the first seeded news and goods items, whose titles are the second and third
            // of the titles checked below.
            JSONObject news = backend.store().news.values().iterator().next();
            JSONObject goods = backend.store().goods.values().iterator().next();
            // Each collect is the string uid|kind|id, with kind 1 for news, 2 for goods, 3 for a
            // task and 4 for a job, as paired here.
            backend.store().collects.add(uid + "|1|" + news.getString("newsId"));
            backend.store().collects.add(uid + "|2|" + goods.getString("goodsId"));
            backend.store().collects.add(uid + "|3|" + task.getString("demandid"));
            backend.store().collects.add(uid + "|4|" + job.getString("jobid"));
        }
        MyCollectActivity collections = AccountScreens.fromMePage("我的收藏", MyCollectActivity.class);
        TabLayout tabs = (TabLayout) collections.findViewById(R.id.mycollect_tab_layout);
        String[] titles = {"社区地推拉新", "推广员月度之星评选结果公布", "推广员工作马甲", "超市新品推广员"};
        // The pages are reached through their getInstance singletons, in the same order as the
        // tabs and titles.
        Fragment[] pages = {ProjectFragement.getInstance(), ArticeFragment.getInstance(), GoodFragment.getInstance(),
                RecruitCollectFragement.getInstance()};
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).select();
            // Idling the main looper lets the tab switch attach its page before that page's view
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment page = pages[i];
            ListView list = (ListView) page.getView().findViewById(R.id.fragment_mycollect_listview);
            HomeScreens.awaitRows("the collected " + titles[i], list, 1);
            // The title is looked for anywhere in the first row, so the row's layout does not
            // matter.
            assertNotNull(titles[i], ProfileTests.find(ProfileTests.row(list, 0), titles[i]));
        }
    }
}
