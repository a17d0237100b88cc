/*
 * Runs a four-page pager form for publishing a task, or for showing an existing one when the
 * intent carries a "demandid" extra. In that case loadData fetches the task, replaces bean, copies
 * its status and only then attaches the adapter. The left title button and the back key step back
 * one page, or finish on page 0. On pages 0 to 2, the right "next" text advances only after that
 * page's fragment saveData() returns true, and it logs a per-page analytics event. Selecting the
 * last page hides next and calls fragment4.initData(). bean, demandid, status and canClick are
 * exposed through getters.
 */
package com.zalbero.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.ReleaseRequireAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.util.Log;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ITaskManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.require.ReleaseRequireBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollViewPager;
import com.zalbero.android.fragment.ReleaseRequ1Fragment;
import com.zalbero.android.fragment.ReleaseRequ2Fragment;
import com.zalbero.android.fragment.ReleaseRequ3Fragment;
import com.zalbero.android.fragment.ReleaseRequ4Fragment;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.NetworkUtil;
import com.zalbero.android.yituiyun.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布需求
 */

public class ReleaseRequireActivity extends BaseActivity {

    ReleaseRequireAdapter mAdapter;

    @Bind(R.id.title_bar)
    EaseTitleBar titlebar;
    @Bind(R.id.viewPager_Require)
    NoScrollViewPager mViewPager;

    ReleaseRequ1Fragment fragment1 = new ReleaseRequ1Fragment();
    ReleaseRequ2Fragment fragment2 = new ReleaseRequ2Fragment();
    ReleaseRequ3Fragment fragment3 = new ReleaseRequ3Fragment();
    ReleaseRequ4Fragment fragment4 = new ReleaseRequ4Fragment();

    /**
     * Array order is page order. The listeners call these same instances directly: fragment1 to
     * fragment3 for saveData, and fragment4 for initData.
     */
    Fragment[] fragments = {fragment1, fragment2, fragment3, fragment4};
    /**
     * Empty for a new task. loadData swaps in a new instance, so references taken earlier from
     * getBean keep the empty one.
     */
    private ReleaseRequireBean bean = new ReleaseRequireBean();
    /**
     * A non-null demandid selects detail mode here and picks the title prefix in onPageSelected.
     * status starts from the intent and is overwritten with the server value after a successful
     * load.
     */
    private String demandid, status;
    /**
     * Defaults to true when the "canClick" extra is absent.
     */
    public boolean canClick = true;

    public ReleaseRequireBean getBean() {
        return bean;
    }

    public boolean isCanClick() {
        return canClick;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_release_require;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        demandid = getIntent().getStringExtra("demandid");
        status = getIntent().getStringExtra("status");
        canClick = getIntent().getBooleanExtra("canClick", true);
        if (demandid != null) {
            loadData();
        } else {
            mAdapter = new ReleaseRequireAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(mAdapter);
            titlebar.setTitle("发布任务1/4");
        }
        // Set in both modes. A limit of 4 keeps all four fragments alive once the adapter exists,
        // so none is torn down while paging.
        mViewPager.setOffscreenPageLimit(4);
        titlebar.setRightText("下一页");
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager.getCurrentItem() == 0) {
                    MobclickAgent.onEvent(YtApplication.getInstance(), "diyiyefanhui");
                    finish();
                } else {
                    // Each page from 1 to 3 logs its own back event before moving down one page.
                    if (mViewPager.getCurrentItem() == 1) {
                        MobclickAgent.onEvent(YtApplication.getInstance(), "dieryefanhui");
                    } else if (mViewPager.getCurrentItem() == 2) {
                        MobclickAgent.onEvent(YtApplication.getInstance(), "disanyefanhui");
                    } else if (mViewPager.getCurrentItem() == 3) {
                        MobclickAgent.onEvent(YtApplication.getInstance(), "disiyefanhui");
                    }
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
                // Runs on every branch, including the finish from page 0. It undoes the hide
                // applied when page 3 is selected.
                titlebar.getRightTextLayout().setVisibility(View.VISIBLE);
            }
        });
        //标题栏右边布局的点击监听
        titlebar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Page 3 is the last one: next is hidden there, and this check leaves the pager
                // where it is.
                if (mViewPager.getCurrentItem() != 3) {

                    // Each of pages 0 to 2 is checked by its own fragment. When saveData() returns
                    // false, the pager stays put and no event is logged. For example, on page 1 a
                    // true result logs that page's event and moves to page 2.
                    if (mViewPager.getCurrentItem() == 0) {
                        boolean saveResult = fragment1.saveData();
                        if (saveResult) {
                            MobclickAgent.onEvent(YtApplication.getInstance(), "diyiyexiayiye");
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }
                    } else if (mViewPager.getCurrentItem() == 1) {
                        boolean saveResult = fragment2.saveData();
                        if (saveResult) {
                            MobclickAgent.onEvent(YtApplication.getInstance(), "dieryexiayiye");
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }
                    } else if (mViewPager.getCurrentItem() == 2) {
                        boolean saveResult = fragment3.saveData();
                        if (saveResult) {
                            MobclickAgent.onEvent(YtApplication.getInstance(), "disanyexiayiye");
                            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                        }
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Detail and new modes use different prefixes. Position 2 gives "…3/4".
                if (demandid != null) {
                    titlebar.setTitle("任务详情" + (position + 1) + "/4");
                } else {
                    titlebar.setTitle("发布任务" + (position + 1) + "/4");
                }

                // On the last page, next is hidden and fragment4.initData() runs on every arrival
                // there, not just the first.
                if (position == 3) {
                    titlebar.getRightTextLayout().setVisibility(View.GONE);
                    fragment4.initData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Without a network it shows a toast and returns, leaving the pager without an adapter.
     * Otherwise it requests the task by demandid and logs the raw response. A non-zero code shows
     * the network error toast. errno "0" parses "rst" into a new bean, takes its status, sets the
     * detail title and attaches the adapter. Any other errno, or a JSONException from a missing
     * key, leaves the pager empty.
     */
    private void loadData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showToast("您的网络不可用！");
            return;
        }
        ManagerProxy.getManager(ITaskManager.class).proDemandDetail(demandid, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // String.valueOf prints "null" for a null response instead of throwing.
                Log.e("TAG", String.valueOf(data));
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                try {
                    if (data.getString("errno").equals("0")) {
                        bean = FastJsonUtils.parseObject(data.getString("rst"), ReleaseRequireBean.class);
                        status = bean.getStatus();
                        titlebar.setTitle("任务详情1/4");
                        mAdapter = new ReleaseRequireAdapter(getSupportFragmentManager(), fragments);
                        mViewPager.setAdapter(mAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void OnViewClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views, then removes callbacks kept for this activity, the object handed
        // to the IOperateCallback in loadData.
        ButterKnife.unbind(this);
        ManagerProxy.removeAllCallbacks(this);
    }

    public EaseTitleBar getTitlebar() {
        return titlebar;
    }

    @Override
    public void onBackPressed() {
        if (mViewPager.getCurrentItem() == 0) {
            finish();
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
        // Runs in both branches, so next is made visible even while the activity is finishing.
        titlebar.getRightTextLayout().setVisibility(View.VISIBLE);
    }

    public String getDemandid() {
        return demandid;
    }

    public String getStatus() {
        return status;
    }
}
