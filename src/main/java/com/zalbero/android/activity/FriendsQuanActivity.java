/*
 * Shows a paged feed of posts from the user and their contacts, with likes, comments, replies,
 * deletes, sharing and a banner for unread messages. Pages come from the moments manager into the
 * shared list that the adapter renders. Pulling down clears the list and reloads page 1, and
 * pulling up asks for the next page. The adapter reports taps through the OnShowClickListener
 * methods. These mostly edit one list entry in place after the server confirms, rewriting that
 * entry's JSON string of likers or comments so the adapter redraws without a refetch. commentIndex
 * and the aitmemberid/aitrealname pair, set before the comment popup opens, decide which post a
 * sent comment goes to and whether it is a reply.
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.zalbero.android.adapter.FriendsQuanAdapter;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.bean.CollectAvatarBean;
import com.zalbero.android.bean.FriendsCommentBean;
import com.zalbero.android.bean.FriendsQuanBean;
import com.zalbero.android.chat.DemoHelper;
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
import com.hyphenate.easeui.domain.EaseUser;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the adapter's click listener and as the share result listener; share outcomes
 * arrive through onComplete, onError and onCancel.
 */
public class FriendsQuanActivity extends BaseActivity implements FriendsQuanAdapter.OnShowClickListener, PlatformActionListener {

    /**
     * Fields marked with Bind are filled by ButterKnife.bind in OnActCreate, so they are null
     * before that call. They stay package-visible because the generated binder assigns them
     * directly.
     */
    @Bind(R.id.title_bar)
    EaseTitleBar titleBar;
    private FriendsQuanAdapter adapter;
    @Bind(R.id.activity_show_noScrollListView)
    NoScrollListView mListView;
    @Bind(R.id.activity_show_pulltorefreshScrollView)
    PullToRefreshScrollView myPullToRefreshScrollView;
    /**
     * Clicking this text opens the new-message screen and lowers the stored unread total.
     */
    @Bind(R.id.tv_newsMsg_quan)
    TextView tv_newsmsgnums;
    @Bind(R.id.activity_friends_quan)
    LinearLayout activity_friends_quan;

    private VaryViewHelper helper;
    /**
     * This is a 1-based page number sent to the server. Pull-up raises it before the request, and
     * getData lowers it again when that page comes back empty or rejected.
     */
    private int currentPage = 1;

    @Bind(R.id.activity_show_rootView)
    RelativeLayout rl_rootview;
    /**
     * This is the adapter's backing list. Every add, remove or in-place edit below is followed by
     * notifyDataSetChanged so the rows match it.
     */
    List<FriendsQuanBean> list = new ArrayList<>();

    private CommentPopupWindow commentWindow;
    private EditText comment_input;
    private TextView comment_send;
    private LinearLayout comment_linearLauyout;
    /**
     * Index of the post whose inline menu or comment popup is active. It is set by
     * onCLickShowWindow, onClickComment and onClickCommentContent and read by the send button and
     * the scroll listener. The scroll listener and onCLickShowWindow check it against list.size()
     * because a refresh can shrink the list after it was set.
     */
    private int commentIndex = 0;
    private ListenerInputView mListenerInputView;
    /**
     * Holds the count from the last getnewsmsgnums reply; the banner click subtracts it from the
     * stored unread total.
     */
    private int newsMsgnums;

    @Bind(R.id.ll_shownewsmsg)
    LinearLayout ll_showtishi;// 提示有无消息View


    @Override
    public int getLayout() {
        return R.layout.activity_friends_quan;
    }

    @Override
    public void OnViewClick(View v) {
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Binding has to come first because every following step uses the bound views.
        ButterKnife.bind(this);

        titleBar.leftBack(this);
        titleBar.setTitle("盟友圈");

        // 设置右图标.
        titleBar.setRightImageResource(R.drawable.add_icon2);
        // 设置监听.
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is the one onActivityResult checks to reload the feed after
                // publishing.
                Intent intent = new Intent(FriendsQuanActivity.this, FriendsPublishActivity.class);
                startActivityForResult(intent, 0);
            }
        });
        // The helper switches the scroll view between loading, data and error states during
        // getData.
        helper = new VaryViewHelper(myPullToRefreshScrollView);

        // The adapter holds the same list instance, so later changes to list only need
        // notifyDataSetChanged, not a new adapter.
        adapter = new FriendsQuanAdapter(this, list);
        adapter.setOnShowClickListener(this);
        mListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // -1 marks a first load, which shows the loading view; the refresh listeners below pass -2
        // instead.
        getData(-1, false);

        initRefresh(myPullToRefreshScrollView);
        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh below.
        myPullToRefreshScrollView
                .setMode(PullToRefreshBase.Mode.BOTH);
        myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down resets to page 1 and empties the list before the request, so the reply
                // replaces the feed rather than appending to it.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-2, true);
                getnewsmsgnums();//更新新消息

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // The page is raised before the request; getData lowers it again if the new page
                // is empty or the server rejects it.
                currentPage++;
                getData(-2, true);
            }
        });
        myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Any scroll closes the inline menu of the tracked post. The bounds check covers a
                // list that a pull-down has just cleared.
                if (commentIndex < list.size() && list.get(commentIndex).isShowWindow()) {
                    list.get(commentIndex).setShowWindow(false);
                    adapter.notifyDataSetChanged();
                }

            }
        });

        // This view reports keyboard state changes; state 0 closes the comment popup.
        mListenerInputView = (ListenerInputView) findViewById(R.id.activity_show_mListenerInputView);
        mListenerInputView.setOnKeyBoardStateChangeListener(new ListenerInputView.OnKeyBoardStateChangeListener() {

            @Override
            public void OnKeyBoardState(int state) {
                switch (state) {
                    case 0:
                        commentWindow.dismiss();
                        break;

                    default:
                        break;
                }
            }
        });

        // Building the popup also assigns comment_input, comment_send and comment_linearLauyout,
        // which onClickComment, onClickCommentContent and onWindowFocusChanged rely on.
        commentWindow = new CommentPopupWindow(this);

        getnewsmsgnums();//加载未读消息数目
        // Preloads the share texts so onClickCollect usually has them already.
        getShareData();

        tv_newsmsgnums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_showtishi.setVisibility(View.GONE);
                Intent intent = new Intent(FriendsQuanActivity.this, FriendsQuanNewMsgActivity.class);
                startActivity(intent);
                // Lowers the stored unread total by the count just shown, but only when neither
                // value is negative. For example, a stored 7 and a count of 3 save 4; a stored 2
                // and a count of 3 leave the stored value as it was.
                int numread = Preference.getYtAppPreferenceInstance(getApplication()).getInt("FRIEND_MOMENTS_UNREAD", 0);
                if (newsMsgnums >= 0 && (numread - newsMsgnums) >= 0) {
                    Preference.getYtAppPreferenceInstance(getApplication()).saveInt("FRIEND_MOMENTS_UNREAD", numread - newsMsgnums);
                }
            }
        });
    }



    /**
     * isFrist selects the mode. -1 shows the loading view first. -2 is a refresh that, if the
     * server rejects it, undoes a page advance made by pull-up.
     */
    public void getData(final int isFrist, boolean isShowDailog) {
        if (isFrist == -1) {
            helper.showLoadingView();
        }
        String type = "all";
        String page = currentPage + "";
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        // uidStr is the comma-joined contact names followed by the user's id. For example,
        // contacts a and b with id 9 give "a,b,9", and no contacts give ",9".
        String uidStr = getMyUserinfo(DemoHelper.getInstance().getContactList()) + "," + Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");

        ManagerProxy.getManager(IMomentsManager.class).dynamicList(type, page, uid, uidStr, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // code 0 means the call itself worked, and errno in the body then says whether the
                // server accepted it. Any other code shows the error view, whose click retries as
                // a first load.
                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {

                            // rst holds a JSON string rather than a nested object, so it is parsed
                            // again. info carries the page of posts and nums the unread count.
                            JSONObject subobj = new JSONObject(data.getString("rst"));
                            List<FriendsQuanBean> ll = FastJsonUtils.getObjectsList(subobj.getString("info"), FriendsQuanBean.class);
                            // The data view is shown even for an empty page; the branch below may
                            // then replace it with the error view.
                            helper.showDataView();
                            if (ll != null && ll.size() > 0) {
                                list.addAll(ll);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page undoes the page advance. If that reaches 0, the
                                // first page itself was empty, so the page is reset to 1 and the
                                // error view is shown. Otherwise the feed simply ran out. For
                                // example, a pull-up from page 3 to 4 with no results sets the
                                // page back to 3 and shows a toast.
                                currentPage--;
                                if (currentPage == 0) {
                                    currentPage = 1;
                                    helper.showErrorView(new onErrorListener());
                                } else {
                                    showToast("没有更多数据了！");
                                }
                            }
                            // A non-negative nums overwrites the stored unread total that the
                            // banner click later reduces.
                            if (!TextUtils.isEmpty(subobj.getString("nums"))) {
                                int nums = Integer.parseInt(subobj.getString("nums"));//标记盟友圈的未读消息
                                if (nums >= 0) {
                                    Preference.getYtAppPreferenceInstance(getApplication()).saveInt("FRIEND_MOMENTS_UNREAD", nums);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only a pull-up refresh past page 1 is rolled back. A first load, or
                            // a refresh at page 1, keeps its page.
                            if (isFrist == -2 && currentPage > 1) {
                                currentPage--;
                            }
                            showToast(data.getString("errmsg"));
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Failures at the call level keep currentPage, so retrying from the error view
                    // reloads the same page.
                    helper.showErrorView(new onErrorListener());
                }
                // The pull-to-refresh indicator is closed whatever the code.
                myPullToRefreshScrollView.onRefreshComplete();
            }
        });

    }

    /**
     * Retry handler for the error view; it reloads currentPage as a first load with the loading
     * view.
     */
    class onErrorListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            getData(-1, false);
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Success gives two notices, one through UIUtils and one through the activity's own toast.
        UIUtils.Toast("分享成功", false);
        showToast("成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消");
    }

    /**
     * Opens the poster's profile. User type "5" goes to Compamy_InfoDetailActivity and any other
     * type to BD_InfoDetailActivity, both with the poster's member id under "uid".
     */
    @Override
    public void onClickPortrait(int position) {
        if (list == null || list.size() < 0) return;
        String usettype = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "");
        //判断用户类型
        if (usettype != null && "5".equals(usettype)) {
            Intent intent = new Intent(this, Compamy_InfoDetailActivity.class);
            intent.putExtra("uid", list.get(position).getMemberid());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("uid", list.get(position).getMemberid());
            intent.setClass(this, BD_InfoDetailActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The viewer receives the tapped index as "id" and every image URL of the post as one JSON
     * array string. For example, a post with three images sends a three-URL array along with the
     * tapped index.
     */
    @Override
    public void onClickPicture(int position, int index) {
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(position).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("id", index);
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < ll.size(); j++) {
            jsonArray.put(ll.get(j).getUrl());
        }
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    /**
     * Only the post's first image URL is sent, and the "id" extra is the string "0".
     */
    @Override
    public void onClickSinglePicture(int position) {
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(position).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(this, ShowImagesActivity.class);
        intent.putExtra("id", "0");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ll.get(0).getUrl());
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    /**
     * Toggles the like on a post. The local entry changes only after the server accepts, so a
     * failed request leaves the like state and the liker list untouched.
     */
    @Override
    public void onClickLike(final int position) {
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        String did = list.get(position).getDynamicId();
        String uid2 = list.get(position).getMemberid();
        String nickname = list.get(position).getNickname();
        // s is "1" (like) when isFav is "0" and "0" (unlike) otherwise; the success branch flips
        // isFav with the same rule.
        String s = "0".equals(list.get(position).getIsFav()) ? "1" : "0";

        ManagerProxy.getManager(IMomentsManager.class).dynamicFavour(uid, did, uid2, nickname, s, new IOperateCallback<JSONObject>(this) {


            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            // A like from the inline menu also closes that menu.
                            list.get(position).setShowWindow(false);

                            list.get(position).setIsFav("0".equals(list.get(position).getIsFav()) ? "1" : "0");

                            if ("1".equals(list.get(position).getIsFav())) {
                                // After a like, the current user's uid and avatar from preferences
                                // are appended to the likers. The whole list is then written back
                                // to favsUsers, the JSON string the adapter reads. Missing or
                                // unparsable likers start from an empty list.
                                List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
                                if (ll == null) {
                                    ll = new ArrayList<CollectAvatarBean>();
                                }
                                CollectAvatarBean b = new CollectAvatarBean();
                                b.setUid(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", ""));
                                b.setAvatar(Preference.getYtAppPreferenceInstance(getApplication()).getString("AVATAR", ""));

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
                                // After an unlike, the likers are filtered against the current
                                // user's id and written back. With no likers, favsUsers is left as
                                // it was.
                                List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
                                if (ll != null && ll.size() > 0) {
                                    for (int i = 0; i < ll.size(); i++) {
                                        if (ll.get(i).getUid().equals(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"))) {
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

    /**
     * Opens the popup for a plain comment on the post. The reply target is cleared, commentIndex
     * is set for the send button, and the keyboard is toggled.
     */
    @Override
    public void onClickComment(int position, View v_end) {
        list.get(position).setShowWindow(false);
        adapter.notifyDataSetChanged();

        // 弹出键盘
        aitmemberid = null;
        aitrealname = "";
        commentIndex = position;
        comment_input.setHint("随便说点什么吧...");
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard for the popup's focused input; the keyboard listener
        // in OnActCreate later closes the popup when the keyboard goes away.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        int[] location = new int[2];
        v_end.getLocationOnScreen(location);// 获取在屏幕上的绝对坐标
        // The saved screen Y of the tapped view lets onWindowFocusChanged scroll this post up to
        // the input bar once the popup takes focus.
        itemY = location[1];
        Log.e("=================", " itemY:" + itemY);
    }

    /**
     * Despite its name, this opens the share popup. It first starts a fresh share-text fetch in
     * the background, then records an analytics event and shows the popup at the bottom of the
     * screen.
     */
    @Override
    public void onClickCollect(int position) {
        getShareData();
        ShapePopupWindow sharePopupWindow = new ShapePopupWindow(this, this, new ShapePopupWindow.ShapePopupLisenter() {
            @Override
            public void ok() {

            }

            @Override
            public void no() {
                showToast("失败");
            }
        });
        // The fetch above has not necessarily returned yet, so values from an earlier fetch are
        // used. The share link, title, description and image are set only when all three texts are
        // non-empty.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDescription) && !TextUtils.isEmpty(shareImg)) {
            sharePopupWindow.setShareDate(BaseContent.mBaseUrl + "index.php?m=default.download", shareTitle, shareDescription, BaseContent.mBaseUrl + shareImg);
        }
        MobclickAgent.onEvent(this, "shareObjectNums");
        sharePopupWindow.showAtLocation(activity_friends_quan, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Fetches the share title, description and image path through appVersion with "share". The
     * three fields are written in order. A missing key stops the update at that key and keeps the
     * earlier values for the rest.
     */
    private void getShareData() {
        ManagerProxy.getManager(IAccountManager.class).appVersion("share", new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                if (code == 0) {
                    try {
                        shareTitle = data.getString("shareTitle");
                        shareDescription = data.getString("shareDescription");
                        shareImg = data.getString("shareImg");
                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                }

            }

        });

    }


    private String shareTitle;
    private String shareDescription;
    private String shareImg;

    /**
     * childPosition indexes the liker list parsed from the post's favsUsers. The profile screen is
     * chosen by user type, as in onClickPortrait.
     */
    @Override
    public void onClickLikePortrait(int position, int childPosition) {
        List<CollectAvatarBean> lList = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
        if (lList == null || lList.size() < 0) return;
        String usettype = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERTYPE", "0");

        if (usettype != null && "5".equals(usettype)) {
            Intent intent = new Intent(this, Compamy_InfoDetailActivity.class);
            intent.putExtra("uid", lList.get(childPosition).getUid());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("uid", lList.get(childPosition).getUid());
            intent.setClass(this, BD_InfoDetailActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClickCommentName(String id) {
    }

    /**
     * Opens the comment popup as a reply or a plain comment, depending on which comment was
     * tapped.
     */
    @Override
    public void onClickCommentContent(final int position, final int childPosition) {
        commentIndex = position;
        // Clearing itemY stops onWindowFocusChanged from scrolling for this popup; only
        // onClickComment sets a scroll target.
        itemY = 0;
        // 弹出键盘
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(), FriendsCommentBean.class);
        // An empty or "0" rid marks a top-level comment. Tapping one's own comment starts a plain
        // comment, and tapping another user's comment or reply starts a reply to its author.
        if ("".equals(cList.get(childPosition).getRid()) || "0".equals(cList.get(childPosition).getRid())
                || !Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {//直接评论朋友圈
            if (Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {//自己的评论
                aitmemberid = null;
                aitrealname = "";
                comment_input.setHint("随便说点什么吧...");
            } else {
                // For example, tapping another member's top-level comment makes that member the
                // reply target by id and nickname.
                aitmemberid = cList.get(childPosition).getMemberid();
                aitrealname = cList.get(childPosition).getNickname();
                comment_input.setHint("回复" + aitrealname + "：");
            }
        } else {//回复某人评论
            // On one's own reply, the new target stays the member it answered (rid, nickname2).
            aitmemberid = cList.get(childPosition).getRid();
            aitrealname = cList.get(childPosition).getNickname2();
            comment_input.setHint("回复" + aitrealname + "：");
        }

        // Same popup and keyboard handling as onClickComment, but without recording a position for
        // scrolling.
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Asks for confirmation and deletes the post only on OK; the other two dialog callbacks do
     * nothing.
     */
    @Override
    public void onClickDelete(final int position) {
        DialogUtil.showCustomDialog(this, "是否确认删除该条动态？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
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

    /**
     * Deletes a whole post through the same call used for deleting comments, with a null comment
     * id. The position is the one captured when the dialog opened.
     */
    public void goDeleteShow(final int position) {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
        ManagerProxy.getManager(IMomentsManager.class).dynamicDeleteComment(memberid, null, list.get(position).getDynamicId(), new IOperateCallback<JSONObject>(this) {


            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            showToast(data.getString("errmsg"));
                            // The entry is removed from the list only after the server accepts,
                            // and the adapter is refreshed at once.
                            list.remove(position);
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

    /**
     * Holds the id of the last comment left on a post after goDeleteShowComment rewrites its
     * comments.
     */
    String commentId;

    /**
     * Offers deletion only for the current user's own comments; a long press on anyone else's does
     * nothing.
     */
    @Override
    public void onLongClickCommentContent(final int position, final int childPosition) {
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(), FriendsCommentBean.class);
        // The comment id is captured before the dialog opens, so OK deletes that comment.
        final String cid = cList.get(childPosition).getCommentId();
        if (Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "").equals(cList.get(childPosition).getMemberid())) {//判断是否是自己的评论
            //弹出删除评论的窗口
            DialogUtil.showCustomDialog(this, "是否确认删除该条评论？", "确定", "取消", new DialogUtil.MyCustomDialogListener2() {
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

    /**
     * Deletes one comment on the server and then updates the post locally, without refetching the
     * feed.
     */
    public void goDeleteShowComment(String cid, final int position, final int childePosition) {
        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "");
        String commentid = cid;
        String dynamicid = list.get(position).getDynamicId();
        ManagerProxy.getManager(IMomentsManager.class).dynamicDeleteComment(memberid, commentid, dynamicid, new IOperateCallback<JSONObject>(this) {


            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        if ("0".equals(data.getString("errno"))) {
                            // The parsed comments lose the entry at childePosition. The rest are
                            // written back to commentUsers with the same seven keys the send path
                            // uses, so the adapter can parse them the same way.
                            List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(), FriendsCommentBean.class);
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
                                    obj1.put("content", ll.get(i).getContent());
                                    obj1.put("nickname", ll.get(i).getNickname());
                                    obj1.put("inputtime", ll.get(i).getInputtime());
                                    obj1.put("rid", ll.get(i).getRid());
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
            }

        });

    }

    /**
     * Closes the menu of the previously tracked post when a different post is tapped, then toggles
     * the tapped post's menu. Tapping the same post twice opens and then closes its menu.
     */
    @Override
    public void onCLickShowWindow(int position) {
        if (position != commentIndex && commentIndex < list.size()) {
            list.get(commentIndex).setShowWindow(false);
        }

        commentIndex = position;
        // Tracking the tapped position also decides which menu a later scroll closes.
        list.get(position).setShowWindow(!list.get(position).isShowWindow());
        adapter.notifyDataSetChanged();
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    // Request 0 (publish) with result 1, or request 1001 with result 1002, reloads
                    // from page 1. The list is cleared first so the reply replaces the feed.
                    list.clear();
                    currentPage = 1;
                    getData(-1, false);
                }
                break;
            case 1001:
                if (resultCode == 1002) {
                    list.clear();
                    currentPage = 1;
                    getData(-1, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Member id the next comment replies to, or null for a plain comment. The send button stores
     * it as the comment's rid, using "" for null, and stores aitrealname as nickname2.
     */
    private String aitmemberid;
    private String aitrealname = "";

    /**
     * 显示一个PopupWindow
     */
    public class CommentPopupWindow extends PopupWindow {

        private View mMenuView;

        public CommentPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent because the popup window hosts it as its
            // content view.
            mMenuView = inflater.inflate(R.layout.popup_comment, null);
            comment_input = (EditText) mMenuView.findViewById(R.id.popup_comment_editText_comment);
            comment_send = (TextView) mMenuView.findViewById(R.id.popup_comment_textView_send);
            comment_linearLauyout = (LinearLayout) mMenuView
                    .findViewById(R.id.popup_comment_linearLayout_inputview);
            comment_input.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The send label is gray while the input is empty and green otherwise,
                    // matching the send guard below that ignores empty text.
                    String comment = comment_input.getText().toString();
                    if ("".equals(comment)) {
                        comment_send
                                .setTextColor(getResources().getColor(com.hyphenate.easeui.R.color.text_gray));
                    } else {
                        comment_send
                                .setTextColor(getResources().getColor(R.color.background_green));
                    }
                }
            });
            comment_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only non-empty text is sent.
                    if (!"".equals(comment_input.getText().toString())) {
                        String memberid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");
                        String did = list.get(commentIndex).getDynamicId();
                        final String content = comment_input.getText().toString();
                        // The post index and reply target are copied into finals before the
                        // request. A later tap that changes commentIndex or aitmemberid therefore
                        // cannot redirect where this reply's local update lands.
                        final int itemIndex = commentIndex;
                        final String replyId = aitmemberid;
                        final String replyName = aitrealname;

                        ManagerProxy.getManager(IMomentsManager.class).dynamicAddComment(memberid, did, content, replyId, new IOperateCallback<JSONObject>(FriendsQuanActivity.this) {


                            @Override
                            public void onResult(int code, String msg, JSONObject data) {

                                if (code == 0) {
                                    try {
                                        if ("0".equals(data.getString("errno"))) {
                                            showToast(data.getString("errmsg"));
                                            // Missing or unparsable comments start from an empty
                                            // list, so the first comment on a post still gets
                                            // stored.
                                            List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(list.get(itemIndex).getCommentUsers(), FriendsCommentBean.class);
                                            if (ll == null) {
                                                ll = new ArrayList<FriendsCommentBean>();
                                            }

                                            // rst carries the new comment's server id. The rest of
                                            // the local entry comes from preferences and the
                                            // captured values. inputtime is in whole seconds since
                                            // the epoch, so 5,250 ms would give "5".
                                            JSONObject obj2 = new JSONObject(data.getString("rst"));
                                            FriendsCommentBean bean = new FriendsCommentBean();
                                            bean.setCommentId(obj2.getString("commentId"));
                                            bean.setMemberid(Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0"));
                                            // The text captured when send was tapped.
                                            bean.setContent(content);
                                            bean.setNickname(Preference.getYtAppPreferenceInstance(getApplication()).getString("REALNAME", ""));
                                            bean.setInputtime(System.currentTimeMillis() / 1000 + "");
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
                                                    JSONObject obj1 = new JSONObject();
                                                    obj1.put("commentId", ll.get(i).getCommentId());
                                                    obj1.put("memberid", ll.get(i).getMemberid());
                                                    obj1.put("content", ll.get(i).getContent());
                                                    obj1.put("nickname", ll.get(i).getNickname());
                                                    obj1.put("inputtime", ll.get(i).getInputtime());
                                                    obj1.put("rid", ll.get(i).getRid());
                                                    obj1.put("nickname2", ll.get(i).getNickname2());
                                                    jsonArray.put(obj1);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            list.get(itemIndex).setCommentUsers(jsonArray.toString());
                                            Log.v("jsonArray.toString():  ", jsonArray.toString());
                                            adapter.notifyDataSetChanged();

                                            // Clearing the input turns the send label gray through
                                            // the text watcher before the popup closes.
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
            // 设置弹出窗体的View
            this.setContentView(mMenuView);
            // 设置弹出窗体的宽
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体的高
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体动画效果
            this.setAnimationStyle(com.hyphenate.easeui.R.style.AnimBottom);
            // 实例化一个透明的ColorDrawable
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
            mMenuView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A release whose Y lies above the input bar's top offset dismisses the popup.
                    // Returning true consumes every touch on the popup's view.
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
        if (comment_linearLauyout != null) {
            int[] location = new int[2];
            comment_linearLauyout.getLocationOnScreen(location);// 获取在屏幕上的绝对坐标
            int x = location[0];
            final int y = location[1];
            Log.e("=================", "x:" + x + " y:" + y + " 实际差值" + (y - itemY));
            if (y != 0 && itemY != 0) {
                // itemY is the screen Y of the tapped item, saved in onClickComment, and y is the
                // screen Y of the popup's input bar. Scrolling by itemY - y moves the item to the
                // bar. For example, an item at 1200 and a bar at 800 scrolls by 400. A y of 0
                // means the bar has no screen position yet, so nothing is scrolled; an itemY of 0
                // means no item is waiting, and itemY is cleared once used. The scroll is
                // posted so that it runs after the current focus change.
                final int dy = itemY - y;
                itemY = 0;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        // scrollBy is applied to the inner ScrollView, not the pull-to-refresh
                        // wrapper, so the refresh header is not triggered.
                        myPullToRefreshScrollView.getRefreshableView().scrollBy(0, dy);
                    }
                });
            }
        }
    }

    /**
     * 把联系人的用户名拼接成以逗号分隔的字符串
     */
    public String getMyUserinfo(Map<String, EaseUser> contacts) {
        StringBuilder builder = new StringBuilder();

        Set<String> strings = contacts.keySet();
        int i = 0;


        // The counter puts a comma after every key but the last. For example, keys a, b and c give
        // "a,b,c", one key gives just that key, and an empty map gives "". The order follows the
        // map's key set.
        for (String name : strings) {

            if (i != strings.size() - 1) {
                builder.append(name + ",");
            } else {
                builder.append(name);
            }
            i++;
        }

        return builder.toString().trim();

    }

    /**
     * 记录item的Y轴高度
     */
    private int itemY = 0;


    /**
     * 朋友圈最新消息条数
     */
    private void getnewsmsgnums() {
        // Asks for the unread moment count of the current user; the result drives the banner above
        // the feed.
        String uid = Preference.getYtAppPreferenceInstance(getApplication()).getString("USERID", "0");

        ManagerProxy.getManager(IMomentsManager.class).getMomNums(uid, new IOperateCallback<JSONObject>(this) {


            @Override
            public void onResult(int code, String msg, JSONObject data) {

                if (code == 0) {
                    try {
                        JSONObject subObj = new JSONObject(data.getString("rst"));

                        // sums is read from the nested rst string. One or more shows the banner
                        // with the count, zero or less hides it, and an empty value leaves the
                        // banner and newsMsgnums unchanged.
                        if (subObj != null && !TextUtils.isEmpty(subObj.getString("sums"))) {
                            newsMsgnums = Integer.parseInt(subObj.getString("sums"));
                            if (newsMsgnums >= 1) {
                                ll_showtishi.setVisibility(View.VISIBLE);
                                tv_newsmsgnums.setText("您有" + String.valueOf(newsMsgnums) + "条新消息");
                            } else {
                                ll_showtishi.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

        });
    }

    /**
     * The manager callbacks created here were given this activity; removeAllCallbacks is handed
     * the same activity as it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除回调
        ManagerProxy.removeAllCallbacks(this);
    }
}
