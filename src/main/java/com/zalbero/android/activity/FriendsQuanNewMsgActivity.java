/*
 * Shows a paged feed of posts loaded from the moments manager, with pull-down refresh and pull-up
 * paging. It also handles likes, comments and replies typed into a bottom popup, and deletion of
 * posts and of the user's own comments. Every server success patches the in-memory list and asks
 * the adapter to redraw; nothing is reloaded. For likes and comments, the patch re-serializes the
 * JSON strings stored on each post bean. The list, commentIndex, the reply target fields and itemY
 * are shared across the adapter callbacks, the popup and the focus handler. The popup must be
 * constructed before any comment callback runs, because its constructor assigns comment_input,
 * comment_send and comment_linearLauyout.
 */
package com.zalbero.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.android.adapter.FriendsQuanAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.CollectAvatarBean;
import com.zalbero.android.bean.FriendsCommentBean;
import com.zalbero.android.bean.FriendsQuanBean;
import com.zalbero.android.core.manager.IMomentsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.customView.ListenerInputView;
import com.zalbero.android.customView.NoScrollListView;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.DialogUtil;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.viewHelper.VaryViewHelper;
import com.zalbero.android.yituiyun.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports taps on portraits, pictures, likes, comments, menus and deletes back through
 * the OnShowClickListener methods overridden below.
 */
public class FriendsQuanNewMsgActivity extends BaseActivity implements FriendsQuanAdapter.OnShowClickListener {
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    @Bind(R.id.activity_show_noScrollListView)
    NoScrollListView mListView;
    @Bind(R.id.activity_show_pulltorefreshScrollView)
    PullToRefreshScrollView myPullToRefreshScrollView;

    /**
     * The adapter is created over list at startup, and every change to list below is followed by
     * notifyDataSetChanged.
     */
    private FriendsQuanAdapter adapter;
    /**
     * Pages are 1-based. getData steps this back when a page comes back empty or fails, so it
     * tracks the last page actually loaded.
     */
    private int currentPage = 1;
    private VaryViewHelper helper;
    List<FriendsQuanBean> list = new ArrayList<>();

    private ListenerInputView mListenerInputView;
    private CommentPopupWindow commentWindow;
    @Bind(R.id.activity_show_rootView)
    RelativeLayout rl_rootview;
    @Bind(R.id.ll_shownewsmsg)
    LinearLayout ll_showtishi;
    @Bind(R.id.tv_newsMsg_quan)
    TextView tv_newsmsgnums;

    private EditText comment_input;//评论输入框
    private TextView comment_send;//发布按钮

    /**
     * Besides picking the post that a sent comment is attached to, this also marks whose dropdown
     * menu may be open. It is range-checked against list.size() wherever the list may have shrunk.
     */
    private int commentIndex = 0;//需要评论或者回复的item的位置
    /**
     * Null means a plain comment; otherwise this id is passed as the reply target to
     * dynamicAddComment.
     */
    private String aitmemberid;//需要回复的人的ID
    private String aitrealname = "";//需要回复的人的昵称
    private LinearLayout comment_linearLauyout;

    /**
     * Set only in onClickComment. It is consumed and reset to 0 in onWindowFocusChanged, so the
     * scroll happens once per comment tap.
     */
    private int itemY = 0;//点击评论后按钮的位置,如果为0，说明没有进行评论

    @Override
    public int getLayout() {
        return R.layout.activity_friends_quan;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Must run before titleBar and the other annotated fields are used; until then they are
        // null.
        ButterKnife.bind(this);
        titleBar.leftBack(this);
        titleBar.setTitle("盟友圈");
        titleBar.setRightImageResource(R.drawable.add_icon2);
        titleBar.setRightLayoutVisibility(View.INVISIBLE);
        // helper swaps the scroll view between loading, error and data views, which getData
        // drives.
        helper = new VaryViewHelper(myPullToRefreshScrollView);

        adapter = new FriendsQuanAdapter(this, list);
        adapter.setOnShowClickListener(this);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // A first argument of -1 is the only value that makes getData show the full-screen loading
        // view.
        getData(-1, false);  //-1显示加载页面，第二个参数表示是否加载提示

        initRefresh(myPullToRefreshScrollView);
        // BOTH enables pull-down and pull-up, routed to the two methods of the listener below.
        myPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resets to page 1 and empties the list before fetching, because getData only
                // appends. Without the clear, a refresh would duplicate the posts.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-2, true);   //-2是刷新,true显示提示

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Advances the page before the request. getData undoes the increment if that page
                // is empty or fails.
                currentPage++;
                getData(-2, true);
            }
        });

        myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int l) {
                // Scrolling closes any open dropdown menu. The size check matters because a
                // refresh or a delete can leave commentIndex past the end of the list.
                if (commentIndex < list.size() && list.get(commentIndex).isShowWindow()) {
                    list.get(commentIndex).setShowWindow(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mListenerInputView = (ListenerInputView) findViewById(R.id.activity_show_mListenerInputView);
        mListenerInputView.setOnKeyBoardStateChangeListener(new ListenerInputView.OnKeyBoardStateChangeListener() {

            @Override
            public void OnKeyBoardState(int keyBoardState) {
                // Only state 0 is handled; it dismisses the comment popup, and any other state is
                // ignored.
                switch (keyBoardState) {
                    case 0:
                        //关闭窗口
                        commentWindow.dismiss();
                        break;
                }
            }
        });
        //评论窗口
        commentWindow = new CommentPopupWindow(this);

    }

    @Override
    public void OnViewClick(View v) {

    }


    /**
     * Loads page currentPage and appends it to the list. Only isFrist == -1 shows the loading
     * view. A failure shows the error view on page 1, otherwise steps the page back and toasts. A
     * server errno other than "0" shows its errmsg.
     */
    public void getData(int isFrist, boolean isShowDailog) {
        // -2, the refresh value, skips this and leaves the pull indicator as the only feedback.
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        String uid = "";
        // An empty id is sent when no USERID preference is stored.
        uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        ManagerProxy.getManager(IMomentsManager.class).uncheckDynList(currentPage, uid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        Log.v(TAG, "盟友圈数据"+data);
                        // Transport success (code 0) is not enough; the body's errno must also be
                        // "0" before rst is parsed as a list of posts.
                        if ("0".equals(data.getString("errno"))) {
                            List<FriendsQuanBean> ll = FastJsonUtils.getObjectsList(data.getString("rst"), FriendsQuanBean.class);
                            helper.showDataView();
                            if (ll != null && ll.size() > 0) {
                                list.addAll(ll);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Worked example: on a pull-up from page 2 to 3 that returns
                                // nothing, currentPage goes back to 2 and a toast says there is no
                                // more. On page 1 it drops to 0 and is reset to 1, and the error
                                // view replaces the list.
                                currentPage--;
                                if (currentPage == 0) {
                                    currentPage = 1;
                                    helper.showErrorView(new onErrorListener());
                                } else
                                    showToast("没有更多数据了！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(data.getString("errmsg"));
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        if (currentPage > 1) {
                            currentPage--;
                            showToast("加载失败，请重试");
                        } else
                            helper.showErrorView(new onErrorListener());
                    }
                    // Called on both the success and the exception paths, so the pull indicator
                    // always stops once a response arrives.
                    myPullToRefreshScrollView.onRefreshComplete();
                } else {
                    myPullToRefreshScrollView.onRefreshComplete();
                    if (currentPage > 1) {
                        currentPage--;
                        showToast("加载失败，请重试");
                    } else
                        helper.showErrorView(new onErrorListener());
                }
            }
        });
    }

    /**
     * Retry from the error view. Every path that shows that view leaves currentPage at 1, so this
     * reloads the first page with the loading view.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            getData(-1, false);

        }
    }

    @Override
    public void onClickPortrait(int index) {  //头像

    }

    @Override
    public void onClickPicture(int index, int id) {        //点击图片
        // The post's showImages JSON is parsed into beans. Only their URLs are forwarded, as a
        // JSON array string, together with the tapped image's position.
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(index).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("id", id);
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < ll.size(); j++) {
            jsonArray.put(ll.get(j).getUrl());
        }
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    @Override
    public void onClickSinglePicture(int index) {
        // Sends only the first image's URL and a string id of "0", unlike the integer id used for
        // multi-picture taps.
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(index).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("id", "0");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ll.get(0).getUrl());
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);

    }

    @Override
    public void onClickLike(final int index) {//点赞和取消

        // Unlike the other calls, this defaults the user id to "0" when none is stored.
        final String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        // Toggles: isFav "0" sends "1" (like), and any other value sends "0" (unlike).
        String temData = "0".equals(list.get(index).getIsFav()) ? "1" : "0";//1为点赞，0为取消点赞
        ManagerProxy.getManager(IMomentsManager.class).dynamicFavour(uid, list.get(index).getDynamicId(), list.get(index).getMemberid(),
                list.get(index).getNickname(), temData, new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if ("0".equals(data.getString("errno"))) {
                                    list.get(index).setShowWindow(false);
                                    // The local flag is flipped only after the server accepts,
                                    // using the same rule as the request. A failed call leaves the
                                    // heart unchanged.
                                    list.get(index).setIsFav("0".equals(list.get(index).getIsFav()) ? "1" : "0");
                                    if ("1".equals(list.get(index).getIsFav())) {  //点赞
                                        // For a like, the current user's uid and avatar are
                                        // appended to the post's favsUsers JSON, which is rebuilt
                                        // with just those two keys. For example, two likers become
                                        // three, and the adapter can redraw without a reload.
                                        List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(index).getFavsUsers(), CollectAvatarBean.class);
                                        if (ll == null) {
                                            ll = new ArrayList<>();
                                        }
                                        CollectAvatarBean b = new CollectAvatarBean();//构建一个对象增加到集合里
                                        b.setUid(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", ""));
                                        b.setAvatar(Preference.getYtAppPreferenceInstance(getApplication()).getString("AVATAR", ""));
                                        ll.add(b);
                                        JSONArray jsonArray = new JSONArray();
                                        for (int i = 0; i < ll.size(); i++) {//构造数据
                                            try {
                                                JSONObject obj = new JSONObject();
                                                obj.put("uid", ll.get(i).getUid());
                                                obj.put("avatar", ll.get(i).getAvatar());
                                                jsonArray.put(obj);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        list.get(index).setFavsUsers(jsonArray.toString());
                                    } else { //取消点赞    //需要从链表中删除UID相同的人
                                        // For an unlike, entries whose uid matches the stored
                                        // USERID are dropped before re-serializing. A null or
                                        // empty favsUsers list is left untouched.
                                        List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(index).getFavsUsers(), CollectAvatarBean.class);
                                        if (ll != null && ll.size() > 0) {
                                            for (int i = 0; i < ll.size(); i++) {//找出uid相同的人移除掉
                                                if (ll.get(i).getUid().equals(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", ""))) {
                                                    ll.remove(i);
                                                }
                                            }
                                            JSONArray jsonArray = new JSONArray();
                                            for (int i = 0; i < ll.size(); i++) {
                                                try {
                                                    JSONObject obj = new JSONObject();
                                                    obj.put("uid", ll.get(i).getUid());
                                                    obj.put("avatar", ll.get(i).getAvatar());
                                                    jsonArray.put(obj);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            list.get(index).setFavsUsers(jsonArray.toString());
                                        }

                                    }

                                    adapter.notifyDataSetChanged();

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

    @Override
    public void onClickComment(final int index, View v_end) { //评论
        // Closes this post's dropdown menu and clears any reply target, so the send button posts a
        // plain comment on this item.
        list.get(index).setShowWindow(false);
        adapter.notifyDataSetChanged();

        aitmemberid = null;
        aitrealname = "";
        commentIndex = index;

        comment_input.setHint("随便说点什么吧...");
        // Shows the popup at the bottom of the root layout, then toggles the soft keyboard up for
        // the input.
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


        // Records the on-screen y of the tapped view. onWindowFocusChanged compares it with the
        // input bar's position to scroll this post above the keyboard.
        int loc[] = new int[2];
        v_end.getLocationOnScreen(loc);//得到所处屏幕的坐标
        itemY = loc[1];//距离屏幕顶端的坐标高度
        Log.e("=================", " itemY:" + itemY);


    }

    /**
     * Assigned only inside goDeleteShowComment's rebuild loop, where it ends up holding the id of
     * the last remaining comment.
     */
    String commentId;

    @Override
    public void onClickCollect(int index) {//弹出收藏之后的操作
    }

    @Override
    public void onClickLikePortrait(int index, int id) {  //头像
    }

    @Override
    public void onClickCommentName(String index) {
    }

    @Override
    public void onClickCommentContent(int index, final int id) {//回复评论
        // A reply is sent on the tapped post, and id is the tapped comment's position in that
        // post's commentUsers JSON. itemY is not set here, so no auto-scroll follows.
        commentIndex = index;
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(index).getCommentUsers(), FriendsCommentBean.class);
        // An rid of "" or "0" means the tapped comment is not itself a reply. Tapping your own
        // comment starts a plain comment; tapping someone else's comment or reply replies to its author.
        if ("".equals(cList.get(id).getRid()) || "0".equals(cList.get(id).getRid())
                || !Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "").equals(cList.get(id).getMemberid())) {  //此时该评论还没有回复对象
            if (Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "").equals(cList.get(id).getMemberid())) {  //品论自己，那么还是需要发布一个新的评论
                aitmemberid = null;
                aitrealname = "";
                comment_input.setHint("随便说点什么吧...");
            } else {
                aitmemberid = cList.get(id).getMemberid();
                aitrealname = cList.get(id).getNickname();
                comment_input.setHint("回复" + aitrealname + "：");
            }
        } else {  //此时该评论有回复
            // The tapped comment is one's own reply, so the target stays the member it answered
            // (rid/nickname2).
            aitmemberid = cList.get(id).getRid();
            aitrealname = cList.get(id).getNickname2();
            comment_input.setHint("回复" + aitrealname + "：");
        }


        // Shows the popup and keyboard the same way onClickComment does, with the hint set above
        // naming the reply target.
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    @Override
    public void onClickDelete(final int index) {//删除动态
        // Only the confirm button (ok) goes on to the server call; cancel does nothing.
        DialogUtil.showCustomDialog(this, "是否确认删除该条秀？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
            @Override
            public void ok() {
                goDeleteShow(index);
            }

            @Override
            public void no() {

            }

            @Override
            public void message() {

            }

        });
    }

    public void goDeleteShow(final int index) {
        String memberid = "";
        memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        // The index is the one captured when the dialog opened, and it is used again after the
        // response to remove the row.
        String dynamicid = list.get(index).getDynamicId();

        ManagerProxy.getManager(IMomentsManager.class).dynamicDelete(memberid, dynamicid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            showToast(data.getString("errmsg"));
                            // The row is removed only after errno "0", so a rejected delete keeps
                            // the post visible.
                            list.remove(index);
                            // Keeps commentIndex on an existing row. For example, deleting the
                            // last of 5 posts while commentIndex is 4 resets it to 0, since the
                            // send handler reads list.get(commentIndex) unchecked.
                            if (commentIndex >= list.size()) {
                                commentIndex = 0;
                            }
                            adapter.notifyDataSetChanged();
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

    @Override
    public void onLongClickCommentContent(final int index, final int id) {//长按删除评论

        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(index).getCommentUsers(), FriendsCommentBean.class);
        // The comment id is captured before the dialog so the confirm handler does not need to
        // re-parse.
        final String cid = cList.get(id).getCommentId();
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        // Only the user's own comments can be deleted; a long press on anyone else's does nothing.
        if (uid.equals(cList.get(id).getMemberid())) {  //如果是自己的话可以删除
            DialogUtil.showCustomDialog(this, "是否确认删除该条评论？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
                @Override
                public void ok() {
                    goDeleteShowComment(cid, index, id);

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

    public void goDeleteShowComment(final String cid, final int index, final int childePosition) {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        String commentid = cid;
        String dynamicid = list.get(index).getDynamicId();
        ManagerProxy.getManager(IMomentsManager.class).dynamicDeleteComment(memberid, commentid, dynamicid, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            // The post's current commentUsers JSON is re-parsed, the entry at
                            // childePosition is dropped, and the array is rebuilt. It keeps the
                            // same seven keys that the send handler writes, so both produce the
                            // same shape for the adapter.
                            List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(list.get(index).getCommentUsers(), FriendsCommentBean.class);
                            if (ll == null) {
                                ll = new ArrayList<>();
                            }
                            ll.remove(childePosition);
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < ll.size(); i++) {
                                try {
                                    commentId = ll.get(i).getCommentId();
                                    JSONObject obj = new JSONObject();
                                    obj.put("commentId", ll.get(i).getCommentId());
                                    obj.put("memberid", ll.get(i).getMemberid());
                                    obj.put("content", ll.get(i).getContent());
                                    obj.put("nickname", ll.get(i).getNickname());
                                    obj.put("inputtime", ll.get(i).getInputtime());
                                    obj.put("rid", ll.get(i).getRid());
                                    obj.put("nickname2", ll.get(i).getNickname2());
                                    jsonArray.put(obj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            list.get(index).setCommentUsers(jsonArray.toString());
                            adapter.notifyDataSetChanged();
                            Log.v("删除后数据",jsonArray.toString());
                            showToast(data.getString("errmsg"));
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

    @Override
    public void onCLickShowWindow(int position) { //点击评论的下拉菜单

        // Only one menu is open at a time. For example, with a menu open on item 2, tapping item 5
        // closes 2 and opens 5, and tapping 5 again closes it.
        if (position != commentIndex && commentIndex < list.size()) {
            list.get(commentIndex).setShowWindow(false);//如果不是同一个item的弹窗，那么，所有弹窗都隐藏
        }
        commentIndex = position;
        list.get(position).setShowWindow(!list.get(position).isShowWindow());
        adapter.notifyDataSetChanged();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two request/result pairs, 1001 with 1002 and 0 with 1, clear the list and reload page 1
        // with the loading view. Any other combination is ignored.
        switch (requestCode) {
            case 1001:
                if (resultCode == 1002) {
                    list.clear();
                    currentPage = 1;
                    getData(-1, false);
                }
                break;
            case 0:
                if (resultCode == 1) {
                    list.clear();
                    currentPage = 1;
                    getData(-1, false);
                }
                break;
        }
    }

    //评论弹出窗口
    public class CommentPopupWindow extends PopupWindow {//评论弹出框

        private View mMenuView;

        public CommentPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.popup_comment, null);

            comment_input = (EditText) mMenuView.findViewById(R.id.popup_comment_editText_comment);
            comment_send = (TextView) mMenuView.findViewById(R.id.popup_comment_textView_send);
            comment_linearLauyout = (LinearLayout) mMenuView.findViewById(R.id.popup_comment_linearLayout_inputview);
            // The send label is gray while the input is empty and green once it has text.
            comment_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ("".equals(comment_input.getText().toString())) {
                        comment_send.setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.text_gray));
                    } else {
                        comment_send.setTextColor(getResources().getColor(R.color.background_green));
                    }

                }
            });
            comment_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input is ignored, so tapping send with no text makes no request.
                    if (!"".equals(comment_input.getText().toString())) {
                        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
                        String did = list.get(commentIndex).getDynamicId();
                        final String content = comment_input.getText().toString();
                        // The post index, content and reply target are snapshotted before the
                        // async call. A later tap that changes commentIndex or aitmemberid
                        // therefore cannot redirect this response to another post.
                        final int itemIndex = commentIndex;
                        final String replyId = aitmemberid;
                        final String replyName = aitrealname;
                        ManagerProxy.getManager(IMomentsManager.class).dynamicAddComment(memberid, did, content, replyId, new IOperateCallback<JSONObject>(FriendsQuanNewMsgActivity.this) {
                            @Override
                            public void onResult(int code, String msg, JSONObject data) {
                                if (code == 0) {
                                    try {
                                        if ("0".equals(data.getString("errno"))) {
                                            showToast(data.getString("errmsg"));
                                            List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(list.get(itemIndex).getCommentUsers(), FriendsCommentBean.class);
                                            if (ll == null) {
                                                ll = new ArrayList<>();
                                            }

                                            // rst is a JSON string whose commentId is the only
                                            // server value used; the other fields are filled in
                                            // locally.
                                            JSONObject obj1 = new JSONObject(data.getString("rst"));
                                            FriendsCommentBean bean = new FriendsCommentBean();//重构对象
                                            bean.setCommentId(obj1.getString("commentId"));
                                            bean.setMemberid(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", ""));
                                            // The text captured when send was tapped.
                                            bean.setContent(content);
                                            bean.setNickname(Preference.getYtAppPreferenceInstance(getApplication()).getString("REALNAME", ""));
                                            // inputtime is stored as seconds since the epoch, in
                                            // string form.
                                            bean.setInputtime(System.currentTimeMillis() / 1000 + "");
                                            // A null reply target is stored as "", one of the two
                                            // rid values that onClickCommentContent treats as "not
                                            // a reply".
                                            if (replyId != null) {
                                                bean.setRid(replyId);
                                            } else {
                                                bean.setRid("");
                                            }
                                            bean.setNickname2(replyName);

                                            ll.add(bean);
                                            JSONArray jsonArray = new JSONArray();
                                            for (int i = 0; i < ll.size(); i++) {
                                                try {
                                                    JSONObject obj = new JSONObject();
                                                    obj.put("commentId", ll.get(i).getCommentId());
                                                    obj.put("memberid", ll.get(i).getMemberid());
                                                    obj.put("content", ll.get(i).getContent());
                                                    obj.put("nickname", ll.get(i).getNickname());
                                                    obj.put("inputtime", ll.get(i).getInputtime());
                                                    obj.put("rid", ll.get(i).getRid());
                                                    obj.put("nickname2", ll.get(i).getNickname2());
                                                    jsonArray.put(obj);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            list.get(itemIndex).setCommentUsers(jsonArray.toString());
                                            Log.v("jsonArray.toString():  ", jsonArray.toString());
                                            adapter.notifyDataSetChanged();
                                            /*清空输入框*/
                                            comment_input.setText("");

                                            commentWindow.dismiss();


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
            });

            //设置弹出窗体的View
            this.setContentView(mMenuView);
            //设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            //设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置弹出窗体可点击
            this.setFocusable(true);
            //设置弹出窗体动画效果
            this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
            // A fully transparent background drawable.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);

            //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Coordinates are relative to the popup view. A release above the top of the
                    // input bar, in the popup's empty area, dismisses it. The listener returns
                    // true, so every touch is consumed.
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

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int x_new = 0;
        int y_new = 0;
        if (comment_linearLauyout != null) {
            int loc[] = new int[2];
            comment_linearLauyout.getLocationOnScreen(loc);//得到所处屏幕的坐标
            x_new = loc[0];
            y_new = loc[1];
            Log.e("=================", "x:" + x_new + " y:" + y_new + " 实际差值" + (y_new - itemY));
        }
        final int y = y_new;
        final int itemTop = itemY;
        // Scrolls only when both positions are known, then resets itemY so it happens once per
        // tap. For example, a post at y 1500 with the bar at 900 scrolls the list by 600 pixels,
        // lifting the post above the bar.
        if (y_new != 0 && itemTop != 0) {
            itemY = 0;
            Handler mHandler = new Handler();
            // 把被评论的条目滚动到输入框上方
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    myPullToRefreshScrollView.getRefreshableView().scrollBy(0, itemTop - y);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with this activity, the same object every IOperateCallback in this class is
        // constructed with.
        ManagerProxy.removeAllCallbacks(this);
    }
}
