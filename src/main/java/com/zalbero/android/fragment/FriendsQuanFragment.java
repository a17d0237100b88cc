/*
 * Shows a paged feed of friends' posts in a pull-to-refresh scroll view and lets the user like,
 * comment on, reply to, share and delete posts and comments. Loaded rows live in list, which the
 * adapter renders; adapter taps come back through the OnShowClickListener methods here, which call
 * IMomentsManager and, on success, patch the row's bean in place (its favsUsers and commentUsers
 * JSON strings) and call notifyDataSetChanged instead of reloading. commentIndex, aitmemberid and
 * aitrealname are shared state that the tap handlers set and the comment popup's send button
 * reads, so the popup must be built before any comment tap.
 */
package com.zalbero.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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

import com.zalbero.android.activity.BD_InfoDetailActivity;
import com.zalbero.android.activity.Compamy_InfoDetailActivity;
import com.zalbero.android.activity.ShowImagesActivity;
import com.zalbero.android.adapter.FriendsQuanAdapter;
import com.zalbero.android.app.YtApplication;
import com.zalbero.android.base.BaseContent;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.CollectAvatarBean;
import com.zalbero.android.bean.EventbusBean;
import com.zalbero.android.bean.FriendsCommentBean;
import com.zalbero.android.bean.FriendsQuanBean;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.core.YtCoreApplication;
import com.zalbero.android.core.manager.IAccountManager;
import com.zalbero.android.core.manager.IMomentsManager;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.core.model.ShowImagesBean;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the adapter's click listener and as the share result listener handed to
 * ShapePopupWindow.
 */
public class FriendsQuanFragment extends BaseFragment implements FriendsQuanAdapter.OnShowClickListener, PlatformActionListener {
    @Bind(R.id.activity_friends_noScrollListView)
    NoScrollListView mListView;
    @Bind(R.id.activity_friends_pulltorefreshScrollView)
    PullToRefreshScrollView myPullToRefreshScrollView;
    @Bind(R.id.activity_friends_rootView)
    RelativeLayout rl_rootview;
    @Bind(R.id.fragment_friends_quan)
    LinearLayout fragment_friends_quan;

    /**
     * Root view that reports soft keyboard changes; here it is only used to close the comment
     * popup when the keyboard hides.
     */
    private ListenerInputView mListenerInputView;
    /**
     * One-based page number sent to dynamicList: pull-down resets it to 1, pull-up increments it,
     * and getData steps it back when a page comes back empty or a later page fails.
     */
    private int currentPage = 1;
    /**
     * Backing list shared with the adapter; pages are appended to it and likes, comments and
     * deletions edit its rows in place.
     */
    List<FriendsQuanBean> list = new ArrayList<>();
    private FriendsQuanAdapter adapter;
    private VaryViewHelper helper;
    /**
     * Overwritten in goDeleteShowComment with the id of the last comment still on the post.
     */
    String commentId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; ButterKnife.bind then fills the @Bind fields through the
        // generated ViewBinder.
        View view = inflater.inflate(R.layout.fragment_friendsquan, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void OnActCreate(android.os.Bundle savedInstanceState) {
        // The helper and adapter must exist before getData runs, because its callback switches
        // helper views and notifies the adapter.
        helper = new VaryViewHelper(myPullToRefreshScrollView);
        adapter = new FriendsQuanAdapter(getActivity(), list);
        adapter.setOnShowClickListener(this);
        mListView.setAdapter(adapter);
        list.clear();
        // The first load passes -1 so the loading view is shown; pull refreshes pass -2 and keep
        // whatever view is on screen.
        getData(-1, false);
        getShareData();
        initRefresh(myPullToRefreshScrollView);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page.
        myPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        myPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // Clearing before the request makes page 1 replace the rows rather than be
                // appended to them.
                currentPage = 1;
                list.clear();
                adapter.notifyDataSetChanged();
                getData(-2, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

                // If this page comes back empty or fails, getData undoes the increment.
                currentPage++;
                getData(-2, true);
            }
        });
        myPullToRefreshScrollView.setOnScrollListener(new PullToRefreshScrollView.OnPullScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // 滚动时收起当前条目的操作窗
                if (commentIndex < list.size() && list.get(commentIndex).isShowWindow()) {
                    list.get(commentIndex).setShowWindow(false);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mListenerInputView = (ListenerInputView) getView().findViewById(R.id.activity_friends_mListenerInputView);
        mListenerInputView.setOnKeyBoardStateChangeListener(new ListenerInputView.OnKeyBoardStateChangeListener() {
            @Override
            public void OnKeyBoardState(int state) {
                switch (state) {
                    case ListenerInputView.KEYBOARD_HIDE:
                        // Hiding the keyboard closes the comment bar too, so the bar does not stay
                        // open without the keyboard.
                        commentWindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        // Built last; its constructor assigns comment_input, comment_send and
        // comment_linearLauyout, which the comment tap handlers and scrollComment read.
        commentWindow = new CommentPopupWindow(getActivity());
    }

    @Override
    public void OnViewClick(View v) {

    }

    /**
     * 获取列表
     *
     * @param isFrist -1 表示首次加载，显示加载视图
     */
    public void getData(int isFrist, boolean isShowDailog) {
        // Only -1 switches to the loading view.
        if (isFrist == -1) {
            helper.showLoadingView();
        }

        String uid = Preference.getYtAppPreferenceInstance(YtCoreApplication.getInstance()).getString("USERID", "0");
        // uid is the caller; uidStr lists whose posts to fetch: every key of the chat contact map,
        // then the user's own id, e.g. contacts a and b with USERID 7 give "a,b,7", and no
        // contacts give just "7".
        String temp = getMyUserinfo(DemoHelper.getInstance().getContactList());
        String uidStr;
        if (TextUtils.isEmpty(temp)) {
            uidStr = Preference.getYtAppPreferenceInstance(YtCoreApplication.getInstance()).getString("USERID", "0");
        } else {
            uidStr = getMyUserinfo(DemoHelper.getInstance().getContactList()) + "," + Preference.getYtAppPreferenceInstance(YtCoreApplication.getInstance()).getString("USERID", "0");
        }
        // The request carries "all", the current page as a string and both id strings; the
        // callback is owned by this fragment.
        ManagerProxy.getManager(IMomentsManager.class).dynamicList("all", currentPage + "", uid, uidStr, new IOperateCallback<JSONObject>(this) {

            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // code 0 means the request itself went through; errno in the body then decides
                // between using the data and showing errmsg.
                if (code == 0) {
                    try {
                        Log.v(TAG, data.toString());
                        if ("0".equals(data.getString("errno"))) {
                            // rst is itself a JSON string holding info, the array of posts, and
                            // nums, the unread count.
                            JSONObject sub = new JSONObject(data.getString("rst"));
                            List<FriendsQuanBean> ll = FastJsonUtils.getObjectsList(sub.getString("info"), FriendsQuanBean.class);
                            // The data view is shown even for an empty page, before the empty
                            // check may swap in the empty view.
                            helper.showDataView();
                            if (ll != null && ll.size() > 0) {
                                list.addAll(ll);
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty page undoes the page step: a pull-up from page 2 to 3
                                // that returns nothing goes back to 2 and toasts that there is no
                                // more data, while an empty first page goes from 1 to 0, is reset
                                // to 1 and shows the empty view.
                                currentPage--;
                                if (currentPage == 0) {
                                    currentPage = 1;
                                    helper.showEmptyView();
                                } else {
                                    showToast("没有更多数据了！");
                                }
                            }
                            // The unread counter is first reset to 0 and then set to nums when
                            // nums is a non-negative integer; a non-numeric nums throws into the
                            // catch below and skips the event post.
                            Preference.getYtAppPreferenceInstance(getContext()).saveInt("FRIEND_MOMENTS_UNREAD", 0);
                            if (!TextUtils.isEmpty(sub.getString("nums"))) {
                                int nums = Integer.parseInt(sub.getString("nums"));
                                if (nums >= 0) {
                                    Preference.getYtAppPreferenceInstance(getContext()).saveInt("FRIEND_MOMENTS_UNREAD", nums);
                                } else {
                                    Preference.getYtAppPreferenceInstance(getContext()).saveInt("FRIEND_MOMENTS_UNREAD", 0);
                                }

                            }
                            // Tells EventBus subscribers of refreshFriendQuan that the feed was
                            // reloaded, after the unread count is stored.
                            EventBus.getDefault().post(new EventbusBean("refreshFriendQuan"));
                        } else {
                            showToast(data.getString("errmsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (currentPage > 1) {
                    // A failed pull-up keeps the loaded rows and steps the page back.
                    currentPage--;
                } else {
                    // Only a failed first page replaces the feed with the error view; its retry
                    // listener clears the list and reloads as a first load.
                    helper.showErrorView(new onErrorListener());
                }
                // Called on every outcome, including errors caught above, so the pull indicator is
                // released after each request.
                myPullToRefreshScrollView.onRefreshComplete();

            }
        });
    }

    @Override
    public void onClickPortrait(int position) {
        // Routes by the stored user type: type "5" opens Compamy_InfoDetailActivity and any other
        // type opens BD_InfoDetailActivity, both with the poster's member id as uid.
        if (list != null && list.size() >= 0) {
            String usettype = Preference.getYtAppPreferenceInstance(getContext()).getString("USERTYPE", "0");
            if (usettype != null && "5".equals(usettype)) {
                Intent intent = new Intent(getContext(), Compamy_InfoDetailActivity.class);
                intent.putExtra("uid", list.get(position).getMemberid());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("uid", list.get(position).getMemberid());
                intent.setClass(getContext(), BD_InfoDetailActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onClickPicture(int position, int index) {
        // showImages is a JSON string of image beans; only their urls are passed on, as a JSON
        // array string, with index as the image to start from.
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(position).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(getActivity(), ShowImagesActivity.class);
        intent.putExtra("id", index);
        JSONArray jsonArray = new JSONArray();
        for (int j = 0; j < ll.size(); j++) {
            jsonArray.put(ll.get(j).getUrl());
        }
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);

    }

    @Override
    public void onClickSinglePicture(int position) {
        // Like onClickPicture, but it passes only the first image's url and the start id as the
        // string "0".
        List<ShowImagesBean> ll = FastJsonUtils.getObjectsList(list.get(position).getShowImages(), ShowImagesBean.class);
        Intent intent = new Intent(getActivity(), ShowImagesActivity.class);
        intent.putExtra("id", "0");
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(ll.get(0).getUrl());
        intent.putExtra("urlList", jsonArray.toString());
        startActivity(intent);
    }

    @Override
    public void onClickLike(final int position) {
        // Counts the tap for analytics before the request is sent.
        MobclickAgent.onEvent(YtApplication.getInstance(), "likeNums");

        // The last argument is the target state: a row whose isFav is "0" sends "1" to like, any
        // other value sends "0" to unlike.
        ManagerProxy.getManager(IMomentsManager.class).dynamicFavour(
                Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"),
                list.get(position).getDynamicId(),
                list.get(position).getMemberid(),
                list.get(position).getNickname(),
                "0".equals(list.get(position).getIsFav()) ? "1" : "0",
                new IOperateCallback<JSONObject>(this) {
                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if ("0".equals(data.getString("errno"))) {
                                    // Flipping isFav and editing favsUsers locally keeps the row's
                                    // like state and avatars in step without reloading the feed.
                                    list.get(position).setShowWindow(false);
                                    list.get(position).setIsFav("0".equals(list.get(position).getIsFav()) ? "1" : "0");
                                    if ("1".equals(list.get(position).getIsFav())) {
                                        // Liking appends the user's own uid and AVATAR to the
                                        // parsed favsUsers, starting from an empty list when it
                                        // does not parse, and writes it back as a JSON array of
                                        // uid and avatar objects.
                                        List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
                                        if (ll == null) {
                                            ll = new ArrayList<>();
                                        }
                                        CollectAvatarBean b = new CollectAvatarBean();
                                        b.setUid(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"));
                                        b.setAvatar(Preference.getYtAppPreferenceInstance(getContext()).getString("AVATAR", "0"));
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
                                        // Unliking drops entries whose uid equals the user's id
                                        // and rewrites the array; when favsUsers is empty or does
                                        // not parse, it is left as it was.
                                        List<CollectAvatarBean> ll = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
                                        if (ll != null && ll.size() > 0) {
                                            for (int i = 0; i < ll.size(); i++) {
                                                if (ll.get(i).getUid().equals(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"))) {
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
                                    // A non-zero errno leaves the row unchanged and shows the
                                    // server's message; a non-zero code does nothing at all.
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
     * Reply target for the next comment: the member id and name it is addressed to, where null and
     * "" mean a plain comment on the post.
     */
    private String aitmemberid;
    private String aitrealname = "";

    /**
     * Screen y of the tapped post's view, recorded in onClickComment; scrollComment scrolls by its
     * distance from the comment bar.
     */
    private int itemY = 0;

    @Override
    public void onClickComment(int position, View v_end) {
        MobclickAgent.onEvent(YtApplication.getInstance(), "commentsNums");
        // Closes the row's action window, clears any reply target and points commentIndex at this
        // post so that send attaches the comment here.
        list.get(position).setShowWindow(false);
        aitmemberid = null;
        aitrealname = "";
        commentIndex = position;
        comment_input.setHint("随便说点什么吧...");
        // The popup is anchored to the bottom of the root view, and toggleSoftInput then toggles
        // the keyboard for its focusable input.
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        int[] location = new int[2];
        v_end.getLocationOnScreen(location);
        // location[1] is the view's top edge in screen coordinates.
        itemY = location[1];
        Log.e("=================", " itemY:" + itemY);

    }

    @Override
    public void onClickCollect(int position) {
        MobclickAgent.onEvent(YtApplication.getInstance(), "friendsShareNums");
        // Starts a new fetch of the share text; the popup below reads whatever the share fields
        // hold at this point.
        getShareData();
        ShapePopupWindow sharePopupWindow = new ShapePopupWindow(getActivity(), this,
                new ShapePopupWindow.ShapePopupLisenter() {//分享

                    @Override
                    public void ok() {
                    }

                    @Override
                    public void no() {
                        showToast("失败");
                    }
                });
        // The download link, text and image are set only when title, description and image are all
        // non-empty; otherwise the popup is shown without setShareDate.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareDescription) && !TextUtils.isEmpty(shareImg)) {
            sharePopupWindow.setShareDate(BaseContent.mBaseUrl + "index.php?m=default.download", shareTitle, shareDescription, BaseContent.mBaseUrl + shareImg);
        }
        MobclickAgent.onEvent(getActivity(), "shareObjectNums");
        sharePopupWindow.showAtLocation(fragment_friends_quan, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Fetches the share title, description and image through appVersion("share"); a JSONException
     * partway through leaves the earlier fields updated and the later ones as they were.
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

    @Override
    public void onComplete(Platform platform, int i, HashMap<String,
            Object> hashMap) {
        // A completed share shows two toasts, one through UIUtils and one through showToast.
        UIUtils.Toast("分享成功", false);
        showToast("成功");
    }

    @Override
    public void onError(Platform platform,
                        int i, Throwable throwable) {
        showToast("失败");
    }

    @Override
    public void onCancel(Platform platform,
                         int i) {
        showToast("取消");
    }

    @Override
    public void onClickLikePortrait(int position, int childPosition) {
        // favsUsers is parsed again on each tap, so childPosition indexes that array; the
        // user-type routing is the same as in onClickPortrait.
        List<CollectAvatarBean> lList = FastJsonUtils.getObjectsList(list.get(position).getFavsUsers(), CollectAvatarBean.class);
        if (lList != null && lList.size() >= 0) {
            String usettype = Preference.getYtAppPreferenceInstance(getContext()).getString("USERTYPE", "0");
            if (usettype != null && "5".equals(usettype)) {
                Intent intent = new Intent(getContext(), Compamy_InfoDetailActivity.class);
                intent.putExtra("uid", lList.get(childPosition).getUid());
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("uid", lList.get(childPosition).getUid());
                intent.setClass(getContext(), BD_InfoDetailActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClickCommentName(String id) {
    }

    /**
     * The row that the action window, the comment popup and the send button act on; the scroll
     * listener and onCLickShowWindow compare it with list.size() because rows can be cleared or
     * removed after it is set.
     */
    private int commentIndex = 0;

    @Override
    public void onClickCommentContent(int position, int childPosition) {
        // Set before the popup opens so that send posts to this row.
        commentIndex = position;
        // commentUsers is a JSON string of comment beans, and childPosition picks the tapped one.
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(), FriendsCommentBean.class);
        // rid "" or "0" marks a top-level comment. Tapping your own starts a plain comment;
        // tapping another's comment or reply replies to its author. If the tapped comment is your
        // own reply, the new one is addressed to its rid and nickname2.
        if ("".equals(cList.get(childPosition).getRid()) || "0".equals(cList.get(childPosition).getRid())
                || !Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {
            if (Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {
                aitmemberid = null;
                aitrealname = "";
                comment_input.setHint("随便说点什么吧...");
            } else {
                aitmemberid = cList.get(childPosition).getMemberid();
                aitrealname = cList.get(childPosition).getNickname();
                comment_input.setHint("回复" + aitrealname + "：");
            }
        } else {
            aitmemberid = cList.get(childPosition).getRid();
            aitrealname = cList.get(childPosition).getNickname2();
            comment_input.setHint("回复" + aitrealname + "：");
        }

        // Same popup and keyboard steps as onClickComment, but keeping the reply target chosen
        // above.
        commentWindow.showAtLocation(rl_rootview, Gravity.BOTTOM, 0, 0);
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClickDelete(final int position) {
        // Deletion happens only from the dialog's ok button, with the position captured for
        // goDeleteShow.
        DialogUtil.showCustomDialog(getActivity(), "是否确认删除该条秀？", "确定", "取消",
                new DialogUtil.MyCustomDialogListener2() {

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

    public void goDeleteShow(final int position) {
        String memberid = Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0");
        // Read before the request and used both in the request and to find the row again on
        // success.
        final String dynamicId = list.get(position).getDynamicId();
        ManagerProxy.getManager(IMomentsManager.class).dynamicDelete(memberid,
                dynamicId, new IOperateCallback<JSONObject>(this) {

                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if ("0".equals(data.getString("errno"))) {
                                    showToast(data.getString("errmsg"));
                                    // Removes the post by the id captured at tap time, so a list
                                    // change since the dialog opened does not hit another row.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (TextUtils.equals(dynamicId, list.get(i).getDynamicId())) {
                                            list.remove(i);
                                            break;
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
    public void onLongClickCommentContent(int position, int childPosition) {
        // Only the user's own comments open the delete dialog, and long presses on other comments
        // do nothing; cid is read now, and position and childPosition are passed on to
        // goDeleteShowComment.
        List<FriendsCommentBean> cList = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(), FriendsCommentBean.class);
        String cid = cList.get(childPosition).getCommentId();
        if (Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0").equals(cList.get(childPosition).getMemberid())) {
            DialogUtil.showCustomDialog(getActivity(), "是否确认删除该条评论？", "确定", "取消",
                    new DialogUtil.MyCustomDialogListener2() {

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

    public void goDeleteShowComment(String cid, final int position, final int childePosition) {
        String memberid = Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "");
        String commentid = cid;
        String dynamicid = list.get(position).getDynamicId();
        ManagerProxy.getManager(IMomentsManager.class).dynamicDeleteComment(memberid,
                commentid, dynamicid, new IOperateCallback<JSONObject>(this) {

                    @Override
                    public void onResult(int code, String msg, JSONObject data) {
                        if (code == 0) {
                            try {
                                if ("0".equals(data.getString("errno"))) {
                                    // On success, commentUsers is parsed again and the entry at
                                    // childePosition is removed, so that index must still match
                                    // the post's comment order when the response arrives.
                                    List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(list.get(position).getCommentUsers(), FriendsCommentBean.class);
                                    if (ll == null) {
                                        ll = new ArrayList<>();
                                    }
                                    ll.remove(childePosition);
                                    // The array is rebuilt with the same seven fields the send
                                    // path writes: commentId, memberid, content, nickname,
                                    // inputtime, rid and nickname2.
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

    @Override
    public void onCLickShowWindow(int position) {
        // Closes the previous row's window when another row is tapped, then toggles the tapped
        // row: with row 2 open, tapping row 5 closes 2 and opens 5, and tapping 5 again closes it.
        // The size check skips an index left over after the list shrank.
        if (position != commentIndex && commentIndex < list.size()) {
            list.get(commentIndex).setShowWindow(false);
        }
        commentIndex = position;
        list.get(position).setShowWindow(!list.get(position).isShowWindow());
        adapter.notifyDataSetChanged();

    }

    // 底部评论相关控件
    private CommentPopupWindow commentWindow;
    private TextView comment_send;
    private EditText comment_input;
    private LinearLayout comment_linearLauyout;

    /**
     * Bottom comment bar, an EditText and a send label in a full-width popup. Its constructor
     * writes the outer comment_* fields, so the views of the most recently built instance are the
     * ones the fragment uses.
     */
    public class CommentPopupWindow extends PopupWindow {

        private View mMenuView;

        public CommentPopupWindow(Activity context) {
            super(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.popup_comment, null);
            comment_input = (EditText) mMenuView
                    .findViewById(R.id.popup_comment_editText_comment);
            comment_send = (TextView) mMenuView
                    .findViewById(R.id.popup_comment_textView_send);
            // 底部弹出评论bar
            comment_linearLauyout = (LinearLayout) mMenuView
                    .findViewById(R.id.popup_comment_linearLayout_inputview);

            // The send label is gray while the input is empty and green otherwise; the click
            // handler likewise ignores empty text.
            comment_input.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if ("".equals(comment_input.getText().toString())) {
                        comment_send.setTextColor(getResources().getColor(
                                com.hyphenate.easeui.R.color.text_gray));
                    } else {
                        comment_send.setTextColor(getResources().getColor(
                                R.color.background_green));
                    }
                }
            });

            comment_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // 发评论
                    if (!"".equals(comment_input.getText().toString())) {
                        String memberid = Preference.getYtAppPreferenceInstance(YtCoreApplication.getApplication()).getString("USERID", "0");
                        String did = list.get(commentIndex).getDynamicId();
                        final String content = comment_input.getText().toString();
                        // The row index, the reply target and the text are captured at tap time,
                        // so a tap on another post or a new reply target while the request is
                        // running does not change where this comment is recorded.
                        final int itemIndex = commentIndex;
                        final String replyId = aitmemberid;
                        final String replyName = aitrealname;

                        ManagerProxy.getManager(IMomentsManager.class).dynamicAddComment(memberid,
                                did, content, replyId, new IOperateCallback<JSONObject>(
                                        FriendsQuanFragment.this) {

                                    @Override
                                    public void onResult(int code, String msg, JSONObject data) {
                                        if (code == 0) {
                                            try {
                                                if ("0".equals(data.getString("errno"))) {
                                                    showToast(data.getString("errmsg"));

                                                    Log.v("这个数据： ", list.get(itemIndex).getCommentUsers());
                                                    List<FriendsCommentBean> ll = FastJsonUtils.getObjectsList(list.get(itemIndex).getCommentUsers(), FriendsCommentBean.class);
                                                    if (ll == null) {
                                                        ll = new ArrayList<>();
                                                    }
                                                    // The new comment's id comes from rst.commentId; the
                                                    // other fields are filled in locally from
                                                    // preferences and the captured values.
                                                    JSONObject obj2 = new JSONObject(data.getString("rst"));
                                                    FriendsCommentBean bean = new FriendsCommentBean();
                                                    bean.setCommentId(obj2.getString("commentId"));
                                                    bean.setMemberid(Preference.getYtAppPreferenceInstance(getContext()).getString("USERID", "0"));
                                                    // The text captured when send was tapped.
                                                    bean.setContent(content);
                                                    bean.setNickname(Preference.getYtAppPreferenceInstance(getContext()).getString("REALNAME", "0"));
                                                    // Stored as whole seconds, e.g. 12345678 ms gives
                                                    // "12345".
                                                    bean.setInputtime(System.currentTimeMillis() / 1000 + "");// 时间戳
                                                    // A null reply target is stored as rid "", which
                                                    // onClickCommentContent treats as a top-level
                                                    // comment.
                                                    if (replyId != null) {
                                                        bean.setRid(replyId);
                                                    } else {
                                                        bean.setRid("");
                                                    }

                                                    bean.setNickname2(replyName);
                                                    // Appended at the end and written back as the JSON
                                                    // array that both the adapter and the comment delete
                                                    // path parse.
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
                                                    // Clearing the text turns the send label gray again
                                                    // through the watcher before the popup closes.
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
            // 设置内容视图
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

                public boolean onTouch(View v, MotionEvent event) {

                    // Releasing a touch in the transparent area above the input bar dismisses the
                    // popup; returning true consumes every touch on the content view.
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

    /**
     * Retry handler for the error view: clears the rows and reloads as a first load, with the
     * loading view.
     */
    class onErrorListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            list.clear();
            getData(-1, false);
        }
    }

    public void scrollComment() {
        // Needs the popup's input bar; returns early while the popup has not been built yet.
        if (comment_linearLauyout == null) {
            return;
        }
        int[] location = new int[2];
        comment_linearLauyout.getLocationOnScreen(location);
        final int x = location[0]; //获取x坐标
        final int y = location[1]; //获取y坐标
        Log.e("=================", "x:" + x + " y:" + y + " 实际差值" + (y - itemY));
        // A y of 0 is treated as a bar that has no position yet, so no scroll is made.
        if (y == 0) {
            return;
        }
        // Posting defers the scroll to a later pass of the main loop; the amount is the gap
        // between item and bar, e.g. itemY 1200 and the bar at 800 scroll the content by 400 so
        // the item moves up to the bar.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                myPullToRefreshScrollView.getRefreshableView().scrollBy(0, itemY - y);//按条目与输入框的差值滚动ScrollView
            }
        });
    }

    private int newsMsgnums;
    /**
     * Share text stored by getShareData; null until a response has been stored.
     */
    private String shareTitle;
    private String shareDescription;
    private String shareImg;

    public String getMyUserinfo(Map<String, EaseUser> contacts) {

        // Joins the contact map's keys with commas and no trailing comma, e.g. keys a, b and c
        // give "a,b,c"; an empty map gives "", which getData treats as having no contacts.
        StringBuilder builder = new StringBuilder();
        Set<String> strings = contacts.keySet();
        int i = 0;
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each request callback in this class is built with this fragment as its owner, and this
        // call passes the same owner when the view is torn down.
        ManagerProxy.removeAllCallbacks(this);
    }
}
