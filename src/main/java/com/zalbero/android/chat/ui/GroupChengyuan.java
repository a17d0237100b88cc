/*
 * Shows the members of one chat group whose id arrives in the groupID extra. Members are fetched
 * from the server on a worker thread and handed to the main thread through mHandler, with message
 * 1 for success and 2 for failure, then copied into list and given to the adapter. Tapping a
 * member opens a detail screen picked by the stored USERTYPE. Only the group owner gets a
 * long-press that confirms, removes the member on a worker thread and then reloads the list.
 */
package com.zalbero.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.activity.BD_InfoDetailActivity;
import com.zalbero.android.activity.Compamy_InfoDetailActivity;
import com.zalbero.android.adapter.GroupMembersAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.CustomProgress;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊成员
 */
public class GroupChengyuan extends BaseActivity {


    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.listView_Groupmembers)
    NoScrollListView listView;
    @Bind(R.id.scroll_layuoutGroupmembers)
    PullToRefreshScrollView scrollLayuout;

    private String groupID;
    private EMGroup group;
    /**
     * Written by the worker thread and read in mHandler; list is the copy that the adapter and
     * both click handlers index by position.
     */
    private List<String> memebers;
    private GroupMembersAdapter adaper;
    private int mPage = 1;
    private List<String> list = new ArrayList<>();
    private VaryViewHelper viewHelper;

    @Override
    public int getLayout() {
        return R.layout.activit_groupmembers;
    }


    @Override
    public void OnViewClick(View v) {

    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding must come before any use of the view fields, and groupID must be read before
        // initView because the adapter and the fetch both use it.
        ButterKnife.bind(this);
        groupID = getIntent().getStringExtra("groupID");
        titleBar.setTitle("群聊成员");
        titleBar.leftBack(this);
        initView();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        // Used to switch the scroll area between loading, data, empty and error views.
        viewHelper = new VaryViewHelper(scrollLayuout);
        adaper = new GroupMembersAdapter(groupID);
        listView.setAdapter(adaper);
        getMember();
        initRefresh(scrollLayuout);
        // Pull gestures are turned off, so the refresh listener below runs only if a mode is
        // enabled later.
        scrollLayuout.setMode(PullToRefreshBase.Mode.DISABLED);
        scrollLayuout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                mPage = 1;
                list.clear();
                scrollLayuout.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                mPage++;
                scrollLayuout.onRefreshComplete();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list != null) {
                    // A USERTYPE of "6" opens BD_InfoDetailActivity; any other value, including
                    // the default "0" when unset, opens Compamy_InfoDetailActivity, and both get
                    // the tapped member name as uid.
                    String USERTYPE = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "0");
                    if ("6".equals(USERTYPE)) {
                        Intent intent = new Intent();
                        intent.putExtra("uid", list.get(position));
                        intent.setClass(GroupChengyuan.this, BD_InfoDetailActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("uid", list.get(position));
                        intent.setClass(GroupChengyuan.this, Compamy_InfoDetailActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // This group comes from the client's local store, not from the server fetch, so if it is
        // not stored yet the long-press handler is never installed.
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupID);
        String myuid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        if (group != null)
            if (myuid != null && myuid.equals(group.getOwner())) {
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                        if (list != null) {
                            DialogUtil.showCustomDialog(GroupChengyuan.this, "确定要将她/他移除此群吗", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                                @Override
                                public void ok() {
                                    // position is final, so the dialog callback removes exactly
                                    // the member that was long-pressed.
                                    deleteMembersFromGroup(list.get(position));
                                }

                                @Override
                                public void no() {

                                }

                                @Override
                                public void message() {

                                }
                            });
                        }
                        // Returning true consumes the long-press so it does not also trigger the
                        // item click.
                        return true;
                    }
                });
            }
    }

    /**
     * 获取成员信息
     */
    private void getMember() {
        // The loading view shows before the thread starts; mHandler later replaces it with the
        // data, empty or error view.
        viewHelper.showLoadingView();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // getGroupFromServer is a blocking network call, hence the worker thread;
                    // results go back through mHandler because views may only be touched on the
                    // main thread.
                    group = EMClient.getInstance().groupManager().getGroupFromServer(groupID);
                    if (group != null) {
                        memebers = group.getMembers();
                        mHandler.sendEmptyMessage(1);
                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /**
     * 从群中移除成员
     */
    protected void deleteMembersFromGroup(final String username) {
        // Avoids stacking a second progress dialog if one is already visible.
        if (!CustomProgress.dialogIshowing()) {
            CustomProgress.show(this, "移除中...", true, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMClient.getInstance().groupManager().removeUserFromGroup(groupID, username);
                    // On success the dialog is hidden and getMember reloads from the server, so
                    // the removed member drops out of the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomProgress.hideProgress();
                            getMember();
                        }
                    });
                } catch (Exception e) {
                    CustomProgress.hideProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "移除失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Built without a Looper argument, so it binds to the thread creating the activity, and
     * handleMessage runs there, on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1: {
                    // list is cleared first so a reload replaces the old members instead of
                    // appending; when there are none, the empty view is shown instead.
                    list.clear();
                    if (memebers != null && memebers.size() > 0) {
                        list.addAll(memebers);
                        adaper.setList(list);
                        viewHelper.showDataView();
                    } else {
                        viewHelper.showEmptyView();
                    }
                }
                break;

                case 2: {
                    // The error view's click retries getMember, which shows the loading view
                    // again.
                    viewHelper.showErrorView(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getMember();
                        }
                    });
                }
            }
        }
    };

}
