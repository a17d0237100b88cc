/*
 * Shows a paged feed of posts for the member passed in as "uid". The signed-in user can like,
 * comment on, reply to and delete posts and their own comments, share, and open images or
 * profiles. All feed state lives in the shared list, which the adapter renders. The adapter calls
 * back into the OnShowClickListener methods with item positions, and each network callback edits
 * the matching item in place and calls notifyDataSetChanged. Likes and comments are patched
 * locally by rebuilding the item's JSON string of users or comments instead of reloading.
 * commentIndex, aitmemberid and aitrealname carry the chosen post and reply target from the click
 * handlers to addDynamic, and itemY carries a tapped row's screen position to
 * onWindowFocusChanged.
 */
package com.zalbero.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.android.adapter.FriendsQuanAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.CollectAvatarBean;
import com.zalbero.android.bean.FriendsCommentBean;
import com.zalbero.android.bean.FriendsQuanBean;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IMomentsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.ListenerInputView;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.customView.popup.ShapePopupWindow;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.UIUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息详情页_动态列表
 */

public class MyDongtaiListActivity extends BaseActivity implements
        FriendsQuanAdapter.OnShowClickListener, PlatformActionListener {


    /**
     * These fields are filled by the generated binder when OnActCreate calls ButterKnife.bind, and
     * they are null before that call.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;

    @Bind(R.id.activity_show_mListenerInputView)
    ListenerInputView activityShowMListenerInputView;
    @Bind(R.id.activity_show_view_line)
    View activityShowViewLine;
    @Bind(R.id.activity_show_noScrollListView)
    NoScrollListView mListView;
    @Bind(R.id.activity_show_pulltorefreshScrollView)
    PullToRefreshScrollView myPullToRefreshScrollView;
    @Bind(R.id.activity_show_rootView)
    RelativeLayout rl_rootview;
    @Bind(R.id.activity_friends_quan)
    LinearLayout activityFriendsQuan;

    /**
     * Same view as activityShowMListenerInputView, looked up again by id; its keyboard state
     * callback is used to close the comment popup.
     */
    private ListenerInputView mListenerInputView;

    /**
     * Created on the last line of OnActCreate. Its constructor also assigns comment_input,
     * comment_send and comment_linearLauyout, so those three fields stay null until then.
     */
    private CommentPopupWindow commentWindow;
    /**
     * Read from the "uid" intent extra, or null when the extra is absent, and sent with every feed
     * request as the member whose posts are listed.
     */
    private String userId;//他人id

    private FriendsQuanAdapter adapter;

    /**
     * Backing list shared with the adapter. Pages are appended to it and the like, comment and
     * delete callbacks edit it in place, so positions reported by the adapter index straight into
     * it.
     */
    List<FriendsQuanBean> list = new ArrayList<>();
    /**
     * 1-based page of the latest request. Pull-up increments it before loading, pull-down and
     * reloads reset it to 1, and getData steps it back when a page comes back empty.
     */
    private int currentPage = 1;
    /**
     * Switches the scroll view between the loading, error and data states.
     */
    private VaryViewHelper helper;

    /**
     * Position of the post whose menu is open or that is being commented on. It starts at 0 and
     * can point past the end after the list is cleared, which is why the scroll and menu handlers
     * check it against list.size().
     */
    private int commentIndex = 0;

    /**
     * These three views come from the popup layout and are assigned by the CommentPopupWindow
     * constructor, not by binding.
     */
    private EditText comment_input;// 评论内容
    private LinearLayout comment_linearLauyout;// 整个布局
    private TextView comment_send;// 发送

    @Override
    public int getLayout() {
        return R.layout.activity_my_dongtai_list;
    }

    /**
     * Binds views and attaches the adapter to the shared list. It then starts the first load
     * behind the loading view, fetches share text, and installs the refresh, scroll and keyboard
     * listeners. The comment popup, and with it comment_input, exists only after the last line has
     * run.
     */
    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("uid");
        titleBar.leftBack(this);
        titleBar.setTitle("盟友圈");
        helper = new VaryViewHelper(myPullToRefreshScrollView);
        adapter = new FriendsQuanAdapter(this, list);
        adapter.setOnShowClickListener(this);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // -1 shows the loading view before the request. Any other value, such as the -2 the
        // refresh handlers pass, leaves the current view in place.
        getData(-1, false);
        // Prefetches the share title, description and image so onClickCollect can use them.
        getShareData();
        initRefresh(myPullToRefreshScrollView);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        myPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);// 设置可选择可刷新的模式
        myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts from page 1 and empties the list before sending the request,
                // so the rows are gone until the first page arrives.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up asks for the next page, and its results are appended. Example: at page 3
                // a pull-up requests page 4; if page 4 is empty, getData steps currentPage back to
                // 3 and shows a no-more-data toast.
                currentPage++;
                getData(-2, true);
            }
        });

        myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {

            @Override
            public void onScroll(int dy) {

                // Any scroll closes the open item menu so it does not stay over rows that have
                // moved. The size check guards against a commentIndex left over from before the
                // list was cleared.
                if (commentIndex < list.size() && list.get(commentIndex).isShowWindow()) {
                    list.get(commentIndex).setShowWindow(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mListenerInputView = (ListenerInputView) findViewById(R.id.activity_show_mListenerInputView);
        mListenerInputView.setOnKeyBoardStateChangeListener(new ListenerInputView.OnKeyBoardStateChangeListener() {
            @Override
            public void OnKeyBoardState(int state) {
                // Only state 0 is handled, and it closes the comment popup; every other state is
                // ignored.
                switch (state) {
                    case 0:
                        commentWindow.dismiss();
                        break;
                }
            }
        });

        commentWindow = new CommentPopupWindow(MyDongtaiListActivity.this);// 获取评论时popwindow
    }

    @Override
    public void OnViewClick(View v) {
    }

    // 获取动态数据
    public void getData(int isFrist, boolean isShowDailog) {
        // Only -1 swaps in the loading view; paged refreshes keep whatever is showing.
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        // The viewer's id, defaulting to "0" when none is stored. It is sent together with the
        // viewed member's userId and the current page.
        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        ManagerProxy.getManager(IMomentsManager.class).dynamicList("all", currentPage + "", uid, userId, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A failed request has no data; the error view offers a retry.
                if (code != 0) {
                    helper.showErrorView(new onErrorListener());
                    // Ends the pull animation on this early return as well, since the call at the
                    // bottom is skipped.
                    myPullToRefreshScrollView.onRefreshComplete();
                    return;
                }
                try {
                    Log.v("盟友圈数据", data.toString());
                    // errno "0" marks success. The posts sit in rst.info as a JSON string that is
                    // parsed into beans, and rst.nums carries an unread count.
                    if ("0".equals(data.getString("errno"))) {
                        JSONObject subojb = new JSONObject(data.getString("rst"));
                        List<FriendsQuanBean> ll = FastJsonUtils.getObjectsList(subojb.getString("info"), FriendsQuanBean.class);
                        // The data view is shown before the page is checked for emptiness. An
                        // empty first page then switches to the error view below.
                        helper.showDataView();
                        if (ll != null && ll.size() > 0) {
                            list.addAll(ll);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty page undoes the increment. On page 1 this reaches 0, which
                            // is reset to 1 and shown as the error view with retry. Past page 1
                            // only a toast appears and the loaded items stay.
                            currentPage--;
                            if (currentPage == 0) {
                                currentPage = 1;
                                helper.showErrorView(new onErrorListener());
                            } else {
                                showToast("没有更多数据了！");
                            }
                        }
                        // 光环图标未读消息数
                        Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveInt("FRIEND_MOMENTS_UNREAD", 0);
                        // The stored unread count was just reset to 0 and is overwritten only by a
                        // non-negative nums. A non-numeric nums throws NumberFormatException,
                        // which the catch below logs, leaving 0 stored.
                        if (!TextUtils.isEmpty(subojb.getString("nums"))) {
                            int nums = Integer.parseInt(subojb.getString("nums"));
                            if (nums >= 0) {
                                Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).saveInt("FRIEND_MOMENTS_UNREAD", nums);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getString("errmsg"));
                        // A server error keeps any loaded items and shows the error view only when
                        // nothing is loaded.
                        if (list.isEmpty()) {
                            helper.showErrorView(new onErrorListener());
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A parse failure is only logged; the view state stays as it was, and
                    // onRefreshComplete below still runs.
                    e.printStackTrace();
                }
                myPullToRefreshScrollView.onRefreshComplete();
            }
        });


    }

    /**
     * Result callbacks from the share platform; each one only shows a toast.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> values) {
        UIUtils.Toast("分享成功", false);
        showToast("成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("取消");
    }

    // 删除动态
    @Override
    public void onClickDelete(final int position) {
        // Asks for confirmation first. Only the ok button sends the delete, and the other two
        // callbacks do nothing.
        DialogUtil.showCustomDialog(MyDongtaiListActivity.this, "是否确认删除该条动态？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {

            @Override
            public void ok() {
                goDeleteShow(position);
            }

            @Override
            public void no() {
            }

            @Override
            public void message() {
            }
        });
    }

    // 点击头像
    @Override
    public void onClickPortrait(int position) {
        // Opens the poster's profile, keyed by the post's member id. A USERTYPE of "5" selects
        // Compamy_InfoDetailActivity; any other value, including the default "0", selects
        // BD_InfoDetailActivity.
        if (list != null && list.size() >= 0) {
            String usettype = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0");
            if (usettype != null && "5".equals(usettype)) {
                Intent intent = new Intent(MyDongtaiListActivity.this, Compamy_InfoDetailActivity.class);
                intent.putExtra("uid", list.get(position).getMemberid());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("uid", list.get(position).getMemberid());
                intent.setClass(MyDongtaiListActivity.this, BD_InfoDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    // 走传递集合的时候
    @Override
    public void onClickPicture(int position, int index) {
        // Decodes the post's image list from its JSON string and forwards only the URLs, as a JSON
        // array string, together with the tapped index as the start position.
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(position).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(MyDongtaiListActivity.this, ShowImagesActivity.class);
        intent.putExtra("id", index);
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < ll.size(); j++) {
            jsonArray.put(ll.get(j).getUrl());
        }
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    // 走传单张的时候
    @Override
    public void onClickSinglePicture(int position) {
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(position).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(MyDongtaiListActivity.this, ShowImagesActivity.class);
        // Only the first image's URL is sent, with "0" as the start position.
        intent.putExtra("id", "0");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ll.get(0).getUrl());
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    // 点赞
    @Override
    public void onClickLike(final int position) {
        // 点赞（0未点赞，1已点赞）

        String uid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0");
        // The request carries the toggled state. A current isFav of "0" sends "1" to like, and any
        // other value sends "0" to unlike.
        String did = list.get(position).getDynamicId();
        String memberId = list.get(position).getMemberid();
        String nickname = list.get(position).getNickname();
        String favValue = "0".equals(list.get(position).getIsFav()) ? "1" : "0";
        ManagerProxy.getManager(IMomentsManager.class).dynamicFavour(uid, did, memberId, nickname, favValue, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                try {
                    if ("0".equals(data.getString("errno"))) {
                        // On success the same flip is applied to the local item and its menu is
                        // closed. The favourite users JSON is then rebuilt instead of reloading
                        // the post.
                        list.get(position).setShowWindow(false);
                        list.get(position).setIsFav("0".equals(list.get(position).getIsFav()) ? "1" : "0");
                        // 更新点赞用户列表
                        if ("1".equals(list.get(position).getIsFav())) {
                            // Liking appends the current user, with the stored AVATAR or "0", to
                            // the end of the avatar list. When the stored list parses to null it
                            // starts empty.
                            List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(),
                                    CollectAvatarBean.class);
                            if (ll == null) {
                                ll = new ArrayList<>();
                            }
                            CollectAvatarBean b = new CollectAvatarBean();
                            b.setUid(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0"));
                            b.setAvatar(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("AVATAR", "0"));
                            ll.add(b);
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < ll.size(); i++) {
                                try {
                                    JSONObject obj1 = new JSONObject();
                                    obj1.put("uid", ll.get(i).getUid());
                                    obj1.put("avatar", ll.get(i).getAvatar());
                                    jsonArray.put(obj1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            list.get(position).setFavsUsers(jsonArray.toString());

                        } else {
                            // Unliking drops entries whose uid matches the current user and writes
                            // the rest back. When the parsed list is null or empty, nothing is
                            // written.
                            List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(),
                                    CollectAvatarBean.class);
                            if (ll != null && ll.size() > 0) {
                                for (int i = 0; i < ll.size(); i++) {
                                    if ((ll.get(i).getUid())
                                            .equals(Preference.getYtAppPreferenceInstance(getApplicationContext())
                                                    .getString("USERID", "0"))) {
                                        ll.remove(i);
                                    }
                                }
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < ll.size(); i++) {
                                    try {
                                        JSONObject obj1 = new JSONObject();
                                        obj1.put("uid", ll.get(i).getUid());
                                        obj1.put("avatar", ll.get(i).getAvatar());
                                        jsonArray.put(obj1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                list.get(position).setFavsUsers(jsonArray.toString());

                            }
                        }
                        // Redraws after either branch; a server error leaves the item untouched
                        // apart from this redraw.
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Overwritten in goDeleteShowComment with the id of each remaining comment in turn, so it ends
     * as the last one's id.
     */
    String commentId;

    // 评论
    @Override
    public void onClickComment(final int position, View v_end) {

        // Starts a top-level comment. It closes the item menu and clears any reply target, so
        // addDynamic sends no rid.
        list.get(position).setShowWindow(false);
        adapter.notifyDataSetChanged();
        aitmemberid = null;
        aitrealname = "";

        // addDynamic later reads commentIndex to find the post that receives the comment.
        commentIndex = position;
        comment_input.setHint("随便说点什么吧...");
        // The popup is anchored to the bottom of the root layout, and toggleSoftInput then toggles
        // the keyboard so it appears with the popup's input.
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        // Records the tapped view's screen y in itemY. When focus next changes,
        // onWindowFocusChanged scrolls by the difference so this post ends just above the input.
        int[] location = new int[2];
        v_end.getLocationOnScreen(location);
        itemY = location[1];
        Log.e("=================", " itemY:" + itemY);
    }

    // 点赞人头像
    @Override
    public void onClickLikePortrait(int position, int childPosition) {
        // Finds the tapped avatar in the post's favourite-user JSON and opens that user's profile,
        // using the same USERTYPE "5" rule as onClickPortrait.
        List<CollectAvatarBean> lList = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
        if (lList != null && lList.size() >= 0) {
            String usettype = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERTYPE", "0");
            if (usettype != null && "5".equals(usettype)) {
                Intent intent = new Intent(MyDongtaiListActivity.this, Compamy_InfoDetailActivity.class);
                intent.putExtra("uid", lList.get(childPosition).getUid());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("uid", lList.get(childPosition).getUid());
                intent.setClass(MyDongtaiListActivity.this, BD_InfoDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    // 评论人
    @Override
    public void onClickCommentName(String id) {
    }

    /**
     * Reply target for the next comment: the member id goes out as rid, and the name is shown in
     * the hint and stored as nickname2. null and "" mean a plain comment.
     */
    private String aitmemberid;
    private String aitrealname = "";

    // 评论内容
    @Override
    public void onClickCommentContent(int position, int childPosition) {
        // Cleared so that onWindowFocusChanged does not scroll for replies started from a comment
        // line.
        itemY = 0;
        // Picks the reply target for the next comment. An rid of "" or "0" means a plain comment:
        // replying to your own clears the target, otherwise the commenter becomes the target, as on
        // another's reply. On your own reply, the user it answered (rid, nickname2) stays the target.
        commentIndex = position;
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(),
                FriendsCommentBean.class);

        // Example with USERID "7": a comment by member "9" makes "9" the target. One by "7" with
        // rid "9" makes "9", shown by nickname2, the target. One by "7" with rid "0" clears the
        // target.
        if ("".equals(cList.get(childPosition).getRid()) || "0".equals(cList.get(childPosition).getRid())
                || !Preference.getYtAppPreferenceInstance(getApplicationContext()).getString("USERID", "0").equals(cList.get(childPosition).getMemberid()))//不是@别人的
        {
            // 当前登录用户自己的评论则不回复, 否则回复评论人
            if (Preference.getYtAppPreferenceInstance(getApplicationContext())
                    .getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {
                aitmemberid = null;
                aitrealname = "";
                comment_input.setHint("随便说点什么吧...");
            } else {
                aitmemberid = cList.get(childPosition).getMemberid();
                aitrealname = cList.get(childPosition).getNickname();
                comment_input.setHint("回复" + aitrealname + "：");
            }
        } else {// 回复被@的用户
            aitmemberid = cList.get(childPosition).getRid();
            aitrealname = cList.get(childPosition).getNickname2();
            comment_input.setHint("回复" + aitrealname + "：");
        }
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // 长按评论内容
    @Override
    public void onLongClickCommentContent(final int position, final int childPosition) {
        // The comment list is reparsed from the item's JSON, and its id is captured before the
        // dialog opens. Only the current user's own comments offer deletion; a long press on
        // anyone else's does nothing.
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(),
                FriendsCommentBean.class);
        final String cid = cList.get(childPosition).getCommentId();
        if (Preference.getYtAppPreferenceInstance(getApplicationContext())
                .getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {
            DialogUtil.showCustomDialog(MyDongtaiListActivity.this, "是否确认删除该条评论？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {

                @Override
                public void ok() {
                    goDeleteShowComment(cid, position, childPosition);
                }

                @Override
                public void no() {
                }

                @Override
                public void message() {
                }
            });
        }

    }

    // 点击右上角浮层
    @Override
    public void onCLickShowWindow(int position) {
        // Keeps at most one item menu open: opening another item first closes the previous one,
        // and tapping the same item toggles its menu.
        if (position != commentIndex && commentIndex < list.size()) {

            list.get(commentIndex).setShowWindow(false);
        }
        commentIndex = position;
        list.get(position).setShowWindow(!list.get(position).isShowWindow());
        adapter.notifyDataSetChanged();
    }

    // 发布评论
    private void addDynamic() {
        // Posts the text in comment_input on the post at commentIndex. The callback reads the
        // input again to build the local copy, so the text and commentIndex should not change
        // before the reply arrives.
        String memberid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString(
                "USERID", "0");
        // aitmemberid, the member answered, goes out as rid; null for a plain comment.
        ManagerProxy.getManager(IMomentsManager.class).dynamicAddComment(memberid, list.get(commentIndex).getDynamicId(), comment_input.getText().toString(),
                aitmemberid, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code != 0) {
                            showNetErrorTost();
                            return;
                        }
                        try {
                            // On success the new comment is appended locally. It carries the
                            // server's commentId, the current user's id and REALNAME, and the
                            // current time in Unix seconds. The comment JSON is then rebuilt with
                            // the same seven keys every entry carries.
                            if ("0".equals(data.getString("errno"))) {
                                showToast(data.getString("errmsg"));
                                Log.v("这个数据： ", list.get(commentIndex).getCommentUsers());
                                List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(
                                        list.get(commentIndex).getCommentUsers(), FriendsCommentBean.class);
                                if (ll == null) {
                                    ll = new ArrayList<>();
                                }
                                JSONObject obj2 = new JSONObject(data.getString("rst"));
                                FriendsCommentBean bean = new FriendsCommentBean();
                                bean.setCommentId(obj2.getString("commentId"));
                                bean.setMemberid(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString(
                                        "USERID", "0"));
                                bean.setContent(comment_input.getText().toString());
                                bean.setNickname(Preference.getYtAppPreferenceInstance(getApplicationContext()).getString(
                                        "REALNAME", "0"));
                                bean.setInputtime(System.currentTimeMillis() / 1000 + "");

                                // A plain comment stores rid as "" rather than null, and
                                // onClickCommentContent treats that as not being a reply.
                                if (aitmemberid != null) {
                                    bean.setRid(aitmemberid);
                                } else {
                                    bean.setRid("");
                                }
                                bean.setNickname2(aitrealname);
                                ll.add(bean);
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < ll.size(); i++) {
                                    try {
                                        JSONObject obj1 = new JSONObject();
                                        obj1.put("commentId", ll.get(i).getCommentId());
                                        obj1.put("memberid", ll.get(i).getMemberid());
                                        obj1.put("content", ll.get(i).getContent());// 添加评论内容
                                        obj1.put("nickname", ll.get(i).getNickname());
                                        obj1.put("inputtime", ll.get(i).getInputtime());
                                        obj1.put("rid", ll.get(i).getRid());// 回复那个用户
                                        obj1.put("nickname2", ll.get(i).getNickname2());
                                        jsonArray.put(obj1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                list.get(commentIndex).setCommentUsers(jsonArray.toString());
                                Log.v("jsonArray.toString():  ", jsonArray.toString());
                                adapter.notifyDataSetChanged();
                                // The input is cleared and the popup closed only on success, so a
                                // failed send keeps the text for another try.
                                comment_input.setText("");
                                commentWindow.dismiss();
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 弹出输入框popwindow
    public class CommentPopupWindow extends PopupWindow {

        private View mMenuView;

        /**
         * Inflates the input layout and publishes its three views into the activity's fields.
         * onClickComment, onClickCommentContent, addDynamic and onWindowFocusChanged rely on those
         * fields after construction.
         */
        @SuppressWarnings("deprecation")
        public CommentPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.popup_comment, null);

            comment_input = (EditText) mMenuView.findViewById(R.id.popup_comment_editText_comment);
            comment_send = (TextView) mMenuView.findViewById(R.id.popup_comment_textView_send);
            comment_linearLauyout = (LinearLayout) mMenuView.findViewById(R.id.popup_comment_linearLayout_inputview);

            comment_input.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    // The send label is grey while the input is empty and green otherwise,
                    // matching the empty check the click handler applies.
                    if ("".equals(comment_input.getText().toString())) {
                        comment_send.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.text_gray));
                    } else {
                        comment_send.setTextColor(getResources().getColor(R.color.background_green));
                    }

                }
            });

            // 添加评论
            comment_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Empty text sends nothing, but whitespace-only text is still sent.
                    if (!"".equals(comment_input.getText().toString())) {
                        addDynamic();
                    }
                }
            });

            // 设置评论弹出窗体的View
            this.setContentView(mMenuView);
            // 设置评论弹出窗体的宽
            this.setWidth(LayoutParams.FILL_PARENT);
            // 设置评论弹出窗体的高
            this.setHeight(LayoutParams.WRAP_CONTENT);
            // 设置评论弹出窗体可点击
            this.setFocusable(true);
            // 设置评论弹出窗体动画效果
            this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置评论弹出窗体的背景
            this.setBackgroundDrawable(dw);

            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // A release above comment_linearLauyout's top, in the popup view's own
                    // coordinates, dismisses the popup. Returning true consumes every touch on the
                    // popup view, including those that do not dismiss it.
                    int height = comment_linearLauyout.getTop();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            dismiss();
                        }
                    }
                    return true;
                }
            });

        }

    }

    // 分享
    @Override
    public void onClickCollect(int position) {

        // Share text is requested again, but the values read below are whatever is stored at this
        // moment.
        getShareData();

        final ShapePopupWindow sharePopupWindow = new ShapePopupWindow(this, this, new ShapePopupWindow.ShapePopupLisenter() {

            @Override
            public void ok() {
            }

            @Override
            public void no() {
                showToast("失败");
            }

        });

        // The share content is set only when the title, description and image path are all
        // non-empty. The link points to the download page on the base URL, and the image path is
        // joined to the same base.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDescription) && !TextUtils.isEmpty(shareImg)) {
            sharePopupWindow.setShareDate(BaseContent.mBaseUrl + "index.php?m=default.download", shareTitle, shareDescription,
                    BaseContent.mBaseUrl + shareImg);
        }
        // Records the share tap as an analytics event before the popup opens.
        MobclickAgent.onEvent(MyDongtaiListActivity.this, "shareObjectNums");

        sharePopupWindow.showAtLocation(activityFriendsQuan, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Reads the share title, description and image path from the "share" appVersion query. On a
     * failed request the fields keep their old values, which start as null. If a key is missing,
     * the fields read before it are still stored.
     */
    private void getShareData() {
        ManagerProxy.getManager(IAccountManager.class).appVersion("share", new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    return;
                }
                try {
                    shareTitle = data.getString("shareTitle");
                    shareDescription = data.getString("shareDescription");
                    shareImg = data.getString("shareImg");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private String shareTitle, shareDescription, shareImg;

    // 删除评论
    public void goDeleteShowComment(String cid, final int position, final int childePosition) {
        // On success the post's comment JSON is reparsed, the entry at childePosition (the index
        // from the long press) is removed, and the remaining comments are written back with all
        // seven keys.
        String memberid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString(
                "USERID", "0");
        ManagerProxy.getManager(IMomentsManager.class).dynamicDeleteComment(memberid, cid, list.get(position).getDynamicId(),
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code != 0) {
                            showNetErrorTost();
                            return;
                        }
                        try {
                            if ("0".equals(data.getString("errno"))) {
                                List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(
                                        list.get(position).getCommentUsers(), FriendsCommentBean.class);
                                if (ll == null) {
                                    ll = new ArrayList<FriendsCommentBean>();
                                }
                                ll.remove(childePosition);
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < ll.size(); i++) {
                                    try {
                                        commentId = ll.get(i).getCommentId();
                                        JSONObject obj1 = new JSONObject();
                                        obj1.put("commentId", ll.get(i).getCommentId());
                                        obj1.put("memberid", ll.get(i).getMemberid());
                                        obj1.put("content", ll.get(i).getContent());// 添加评论内容
                                        obj1.put("nickname", ll.get(i).getNickname());
                                        obj1.put("inputtime", ll.get(i).getInputtime());
                                        obj1.put("rid", ll.get(i).getRid());// 回复那个用户
                                        obj1.put("nickname2", ll.get(i).getNickname2());
                                        jsonArray.put(obj1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                list.get(position).setCommentUsers(jsonArray.toString());
                                adapter.notifyDataSetChanged();
                                Log.v("删除后数据", jsonArray.toString());
                                showToast(data.getString("errmsg"));
                            } else {
                                showToast(data.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 删除动态
    public void goDeleteShow(final int position) {
        // Deletes by the post's dynamic id and, on success, removes that position from the shared
        // list and redraws.
        String memberid = Preference.getYtAppPreferenceInstance(getApplicationContext()).getString(
                "USERID", "0");
        ManagerProxy.getManager(IMomentsManager.class).dynamicDelete(memberid, list.get(position).getDynamicId(), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code != 0) {
                    showNetErrorTost();
                    return;
                }
                try {
                    if ("0".equals(data.getString("errno"))) {
                        showToast(data.getString("errmsg"));
                        list.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        showToast(data.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases reload from page 1 behind the loading view: request 0 with result 1, and
        // request 1001 with result 1002. All other pairs are ignored.
        switch (requestCode) {
            case 0:// 详情页会来刷新
                if (resultCode == 1) {
                    list.clear();
                    currentPage = 1;
                    getData(-1, false);
                }
                break;
            case 1001:// 发表动态
                if (resultCode == 1002) {
                    list.clear();
                    currentPage = 1;
                    getData(-1, false);
                }
                break;

        }
    }

    /**
     * Screen y of the tapped row's end view, set by onClickComment; 0 means no scroll is pending.
     */
    private int itemY = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (comment_linearLauyout != null) {
            int[] location = new int[2];
            comment_linearLauyout.getLocationOnScreen(location);
            final int x = location[0];
            final int y = location[1];

            Log.e("=================", "x:" + x + " y:" + y + " 实际差值" + (y - itemY));

            // A y of 0 is treated as not yet placed on screen and skipped; an itemY of 0 means no
            // item is waiting, and itemY is cleared once used. The scroll is posted so it runs
            // after the current focus pass.
            if (y != 0 && itemY != 0) {
                // Example: a row ending at y 1500 with the input's top at y 900 gives dy 600. The
                // scroll position advances by 600 pixels, so the row's end moves up to the top of
                // the input.
                final int dy = itemY - y;
                itemY = 0;
                new Handler().post(new Runnable() {
                    public void run() {
                        myPullToRefreshScrollView.getRefreshableView().scrollBy(0, dy);
                    }
                });
            }
        }
    }

    /**
     * Retry action for the error view. It reloads page currentPage behind the loading view without
     * clearing the list first.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getData(-1, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the network callbacks created with this activity when it is destroyed.
        ManagerProxy.removeAllCallbacks(this);
    }

}
