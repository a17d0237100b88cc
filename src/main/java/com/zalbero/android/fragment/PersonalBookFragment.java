/*
 * Shows the user's chat contacts as a letter-indexed ListView with a header that links to
 * new-friend invites, groups and the blacklist. On resume, getContacts reads DemoHelper's shared
 * contact map and drops placeholder keys and blacklisted names. It sends the remaining usernames,
 * joined by commas, to the user manager; the reply supplies avatars and nicknames, and only users
 * found in that reply get an index letter, are sorted and reach the adapter. Tap and long-press
 * positions index into mcontacted, so it must match the adapter's data. Deleting and blacklisting
 * run on worker threads that report back through runOnUiThread, and a local broadcast receiver
 * keeps the unread-invite badge current.
 */
package com.zalbero.android.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalbero.android.activity.BD_InfoDetailActivity;
import com.zalbero.android.activity.Compamy_InfoDetailActivity;
import com.zalbero.android.adapter.PersonContactAdapter;
import com.zalbero.android.base.BaseFragment;
import com.zalbero.android.bean.HXUserInfoBean;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.db.InviteMessgeDao;
import com.zalbero.android.chat.db.UserDao;
import com.zalbero.android.activity.BlackBookActivity;
import com.zalbero.android.chat.ui.GroupsActivity;
import com.zalbero.android.chat.ui.NewFriendsMsgActivity;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.MyLetterView;
import com.zalbero.android.letter.CharacterParser;
import com.zalbero.android.letter.ContactListComparator;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.utils.PopWindowUtils;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonalBookFragment extends BaseFragment {
    ListView listview;
    TextView tvLetter;
    MyLetterView myLetterView;
    PersonContactAdapter adapter;
    private EditText layout_book_content;
    private CharacterParser characterParser;
    /**
     * Raw contacts from the shared map after filtering, cleared and refilled by each getContacts
     * call and then passed to the avatar request.
     */
    private List<EaseUser> contactList;
    /**
     * Sorted list shown by the adapter; click handlers read users from it by position, so it must
     * be replaced together with the adapter's data.
     */
    private List<EaseUser> mcontacted = new ArrayList<>();
    /**
     * Users matched in the latest server reply; filledData returns its argument, so after a reply
     * this is the same list object as mcontacted.
     */
    private List<EaseUser> getContactListed;
    LinearLayout new_friend;
    LinearLayout recommend_friends, blackbook;
    private InviteMessgeDao inviteMessgeDao;
    private ContactListComparator contactComparator;
    TextView unread_msg;
    LinearLayout headerView;

    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;

    /**
     * Request code for BlackBookActivity; onActivityResult reloads the contacts when a result
     * arrives with this code.
     */
    private int blackbookCode = 0x41;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_personal_book, null);
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        // Views are looked up through getView(), so this must run after onCreateView has returned
        // the inflated layout.
        listview = getView().findViewById(R.id.lv_person_contact_friends);
        tvLetter = getView().findViewById(R.id.tv_person_contact_letter);
        myLetterView = getView().findViewById(R.id.mlv_person_contact_letter);
        // The header is inflated on its own and added to the list, so ListView positions are
        // shifted by the header count relative to adapter positions.
        headerView = (LinearLayout) View.inflate(getActivity(), R.layout.headerview_fragment_person_book, null);
        layout_book_content = headerView.findViewById(R.id.layout_book_content);
        new_friend = headerView.findViewById(R.id.layout_book_new_friend);
        recommend_friends = headerView.findViewById(R.id.layout_book_recommend_friends);
        unread_msg = headerView.findViewById(R.id.unread_book_number);
        blackbook = headerView.findViewById(R.id.ll_blackbook_friends);
        new_friend.setOnClickListener(this);
        recommend_friends.setOnClickListener(this);
        blackbook.setOnClickListener(this);
        contactList = new ArrayList<>();
        mcontacted.clear();
        inviteMessgeDao = new InviteMessgeDao(getActivity());
        contactComparator = new ContactListComparator();
        characterParser = CharacterParser.getInstance();
        // The header is added before setAdapter, which older Android versions require for header
        // views.
        listview.addHeaderView(headerView);
        adapter = new PersonContactAdapter(getActivity());
        listview.setAdapter(adapter);
        myLetterView.setSelectdLetter(tvLetter);

        myLetterView.setOnTouchLetterListener(new MyLetterView.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                //查看字符串首字母第一次出现的位置
                int position = adapter.getPositionForSection(letter.charAt(0));
                if (position != -1) {
                    // Adds the header count to turn an adapter index into a ListView position; for
                    // example, if the first contact under "C" is at adapter index 4 with one
                    // header, the list scrolls to position 5.
                    listview.setSelection(position + listview.getHeaderViewsCount());
                }
            }
        });

        getContactListed = new ArrayList<>();
        getContactListed.clear();
        //设置接听消息的监听
        registerBroadcastReceiver();
        adapter.setOnmClicListener(new PersonContactAdapter.OnmClickListener() {
            @Override
            public void onmitemClick(int position) {
                // A stored user type of "5" opens the company detail screen; any other value,
                // including the default "0", opens the BD detail screen. Both receive the username
                // as "uid".
                String usertype = Preference.getYtAppPreferenceInstance(getContext()).getString("USERTYPE", "0");
                if ("5".equals(usertype)) {
                    Intent intent = new Intent(getContext(), Compamy_InfoDetailActivity.class);
                    intent.putExtra("uid", mcontacted.get(position).getUsername());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("uid", mcontacted.get(position).getUsername());
                    intent.setClass(getContext(), BD_InfoDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        adapter.setOnmLongClickListener(new PersonContactAdapter.OnmLongClickListener() {
            @Override
            public void onmitemLongClick(int position) {
                PopWindowUtils popWindowUtils = new PopWindowUtils();
                popWindowUtils.showPopBottomOne(getContext(), new PopWindowUtils.OnDeletelickListener() {
                    @Override
                    public void onButtomDelete() {
                        if (mcontacted != null && mcontacted.size() > 0) {
                            // deleteContact only starts a background thread. The invite messages
                            // are removed there, once the server deletion has succeeded.
                            deleteContact(mcontacted.get(position));
                        }
                    }

                    @Override
                    public void onButtomBlackBook() {
                        // On success moveToBlacklist reloads the contacts, and the blacklist
                        // filter in getContacts then drops this user from the list.
                        moveToBlacklist(mcontacted.get(position).getUsername());
                    }

                    @Override
                    public void ondismiss() {
                    }
                });

            }
        });
    }

    /**
     * Rebuilds contactList from the shared contact map and then requests avatars and nicknames for
     * it; the adapter is not touched here.
     */
    private void getContacts() {
        Map<String, EaseUser> contacts = DemoHelper.getInstance().getContactList();
        contactList.clear();
        if (contacts != null) {
            // The map is locked while its entry iterator is in use, so other code that
            // synchronizes on the same map cannot change it mid-iteration.
            synchronized (contacts) {
                java.util.Iterator<java.util.Map.Entry<String, EaseUser>> iterator = contacts.entrySet().iterator();
                List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();

                while (iterator.hasNext()) {
                    Map.Entry<String, EaseUser> entry = iterator.next();
                    // Skips the four placeholder keys and any username on the SDK's blacklist.
                    if (!entry.getKey().equals("item_new_friends") && !entry.getKey().equals("item_groups") && !entry.getKey().equals("item_chatroom") && !entry.getKey().equals("item_robots") && !blackList.contains(entry.getKey())) {
                        EaseUser user = entry.getValue();
                        EaseCommonUtils.setUserInitialLetter(user);
                        contactList.add(user);

                    }

                }
            }
            // The request is made only when the map exists; with a null map, contactList stays
            // empty and the adapter keeps its previous data.
            setmHxUereinfo(contactList);
        }
    }

    @Override
    public void OnViewClick(View v) {
        // Dispatches header clicks by view id. The blacklist screen is started for a result so
        // that returning from it triggers a reload.
        switch (v.getId()) {
            case (R.id.layout_book_new_friend):
                //跳转到新的朋友页面
                Intent newFriends = new Intent(getActivity(), NewFriendsMsgActivity.class);
                startActivity(newFriends);
                break;
            case (R.id.layout_book_recommend_friends):
                //跳转到群聊页面
                Intent groups = new Intent(getActivity(), GroupsActivity.class);
                startActivity(groups);
                break;
            case (R.id.ll_blackbook_friends):
                //跳转到黑名单页面
                Intent blackbook = new Intent(getActivity(), BlackBookActivity.class);
                startActivityForResult(blackbook, blackbookCode);
                break;

        }
    }

    /**
     * Registers a local receiver for three actions; every action it receives refreshes the
     * unread-invite badge.
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction("refresh_group_money_action");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadAddressLable();
                if (intent.getAction().equals("refresh_group_money_action")) {
                }

            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is null if OnActCreate never ran, in which case there is nothing to
        // unregister.
        if (broadcastManager != null)
            broadcastManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * update unread label
     */
    public void updateUnreadAddressLable() {
        // A positive count shows the number on the badge; zero hides it with INVISIBLE, so the
        // badge keeps its layout space.
        int count = getUnreadAddressCountTotal();
        if (count > 0) {
            unread_msg.setText(String.valueOf(count));
            unread_msg.setVisibility(View.VISIBLE);
        } else {
            unread_msg.setVisibility(View.INVISIBLE);
        }
    }

    public int getUnreadAddressCountTotal() {
        return inviteMessgeDao.getUnreadMessagesCount();
    }

    @Override
    public void onResume() {
        // Each resume refreshes the badge and issues a new avatar request for the current
        // contacts.
        super.onResume();
        updateUnreadAddressLable();
        getContacts();
    }

    /**
     * Joins usernames with commas and puts none after the last one; for ["a","b","c"] the loop
     * appends "a,", "b,", then "c", giving "a,b,c". An empty list gives "".
     */
    public String getMyUserinfo(List<EaseUser> contacts) {
        StringBuilder builder = new StringBuilder();
        int i = 0;
        for (EaseUser user : contacts) {
            if (i != contacts.size() - 1) {
                builder.append(user.getUsername() + ",");
            } else {
                builder.append(user.getUsername());
            }
            i++;
        }
        return builder.toString().trim();
    }

    private void setmHxUereinfo(final List<EaseUser> contacts) {
        // A fresh list is built for each reply, so repeated refreshes do not add duplicates and
        // the shown list's backing data stays intact until the reply arrives.
        ManagerProxy.getManager(IUserManager.class).userAvatar(getMyUserinfo(contacts), new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // Only code 0 is processed; any other code leaves the shown list as it was.
                if (code == 0) {
                    try {
                        // "rst" holds a JSON object keyed by username. Contacts with no key in it
                        // are left out of the shown list, so a reply covering 3 of 5 contacts
                        // shows 3.
                        JSONObject subobj = new JSONObject(data.getString("rst"));
                        getContactListed = new ArrayList<>();
                        int i = 0;
                        for (EaseUser user : contacts) {
                            if (subobj.has(user.getUsername())) {
                                HXUserInfoBean infoBean = FastJsonUtils.parseObject(subobj.getString(user.getUsername()), HXUserInfoBean.class);
                                user.setAvatar(infoBean.getAvatar());
                                // A non-empty nickname becomes the display name; otherwise both
                                // remaining branches set the bean's username as the nick.
                                if (!(infoBean.getNickname() == null) && !"".equals(infoBean.getNickname())) {
                                    user.setNick(infoBean.getNickname());
                                } else if (!(infoBean.getUsername() == null) && "".equals(infoBean.getUsername())) {
                                    user.setNick(infoBean.getUsername());
                                } else {
                                    user.setNick(infoBean.getUsername());
                                }
                                getContactListed.add(user);
                                Log.i("通讯录列表", i + "::" + user.getUsername() + "/n" + user.getNick());
                            }
                            // The counter advances for every contact, matched or not, so the
                            // logged index is the position in contacts.
                            i++;
                        }
                        // 为数据设置首字母
                        mcontacted = filledData(getContactListed);
                        // 根据a-z 和数字 #对数据进行排序
                        Collections.sort(mcontacted, contactComparator);
                        for (EaseUser user : mcontacted) {
                            Log.i("通讯录列表", "hou:" + user.getUsername() + "/n" + user.getNick());
                        }
                        adapter.setData(mcontacted);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });
    }

    /**
     * 删除联系人
     */
    public void deleteContact(final EaseUser tobeDeleteUser) {
        // Shows a progress dialog, then on a worker thread deletes the contact on the server, in
        // the local user table, in invite messages and in the in-memory map. If the server call
        // throws, the later steps are skipped and the error message is shown.
        String st1 = getResources().getString(com.hyphenate.easeui.R.string.deleting);
        final String st2 = getResources().getString(com.hyphenate.easeui.R.string.Delete_failed);
        // The activity is captured before the thread starts, so every UI callback posts to that
        // one reference.
        final Activity activity = getActivity();
        final ProgressDialog pd = new ProgressDialog(getActivity());
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().contactManager().deleteContact(tobeDeleteUser.getUsername());
                    // remove user from memory and database
                    UserDao dao = new UserDao(activity);
                    dao.deleteContact(tobeDeleteUser.getUsername());
                    inviteMessgeDao.deleteMessage(tobeDeleteUser.getUsername());
                    DemoHelper.getInstance().getContactList().remove(tobeDeleteUser.getUsername());
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // Because getContactListed and mcontacted are the same list after a
                            // reply, this removal also updates the list the click handlers read.
                            getContactListed.remove(tobeDeleteUser);
                            adapter.setData(getContactListed);
                            showToast("删除成功");
                        }

                    });

                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(activity, st2 + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });

                }

            }
        }).start();

    }


    /**
     * 为ListView填充数据
     */
    private List<EaseUser> filledData(List<EaseUser> date) {
        // No copy is made: the letters are written into the caller's list, and that same list is
        // returned.
        List<EaseUser> mSortList = date;

        for (int i = 0; i < date.size(); i++) {
            //汉字转换成拼音
            EaseUser userInfo = date.get(i);
            String pinyin = "";
            if (!(date.get(i).getNick() == null) && !"".equals(date.get(i).getNick())) {
                pinyin = characterParser.getSelling(date.get(i).getNick());
            }
            String sortString = "";
            if ("".equals(pinyin)) {
                sortString = "#";
            } else {
                // Uppercasing happens before the regex test, so lowercase pinyin initials still
                // match [A-Z].
                sortString = pinyin.substring(0, 1).toUpperCase();
            }

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                mSortList.get(i).setAlif(sortString.toUpperCase());
            } else {
                mSortList.get(i).setAlif("#");
            }
        }
        return mSortList;

    }

    /**
     * 把user移入到黑名单
     */
    protected void moveToBlacklist(final String username) {
        // Shows a non-cancelable progress dialog while the SDK blacklists the user on a worker
        // thread; the outcome is reported back on the UI thread.
        final Activity activity = getActivity();
        final ProgressDialog pd = new ProgressDialog(getActivity());
        String st1 = getResources().getString(com.easemob.redpacketui.R.string.Is_moved_into_blacklist);
        final String st2 = getResources().getString(com.easemob.redpacketui.R.string.Move_into_blacklist_success);
        final String st3 = getResources().getString(com.easemob.redpacketui.R.string.Move_into_blacklist_failure);
        pd.setMessage(st1);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    //加入到黑名单
                    EMClient.getInstance().contactManager().addUserToBlackList(username, false);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(activity, st2, Toast.LENGTH_SHORT).show();

                            // Reloading after success runs the blacklist filter in getContacts,
                            // which removes the user from the list once the avatar reply arrives.
                            getContacts();
                        }
                    });
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(activity, st3, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whenever the blacklist screen returns, whatever the result code, since users may
        // have been removed from the blacklist there.
        if (requestCode == blackbookCode) {
            getContacts();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the ManagerProxy callbacks registered for this fragment once its views are gone,
        // such as the one passed from setmHxUereinfo.
        ManagerProxy.removeAllCallbacks(this);
    }
}
