/*
 * Shows one conversation and sends typed text into it. OnActCreate reads the intent, sets up the
 * title bar (with a members button for groups), gets the EMConversation and asks the user manager
 * for the nicknames of the peer or of every group member. refresh copies the conversation's
 * messages into the messages list that MessageAdapter reads and marks them read; it runs on each
 * resume, right after a send, and again once the send succeeds. Nicknames arrive later into names
 * and the list is redrawn when they do, so until then rows show raw usernames.
 */
package com.zalbero.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowMyMsg;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.bean.HXUserInfoBean;
import com.zalbero.android.core.manager.IOperateCallback;
import com.zalbero.android.core.manager.IUserManager;
import com.zalbero.android.core.manager.ManagerProxy;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.utils.FastJsonUtils;
import com.zalbero.android.yituiyun.R;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A conversation: "chatType" 1 with the user "userId", 2 in the group "userId" (titled
 * "extra_groptitle" when given). The user's own messages show as EaseChatRowMyMsg rows, the
 * others' with their sender; a text typed and sent joins the conversation. In a group, 成员 opens
 * GroupChengyuan. Names come from user.avatars.
 */
public class ChatActivity extends BaseActivity {
    /**
     * Only 2 is treated as a group; every other value, including the default 1, takes the
     * one-to-one path.
     */
    private int chatType;
    /**
     * The peer's username in a one-to-one chat, the group id in a group chat; it is also the
     * target of every message sent.
     */
    private String toChatUsername;
    private EaseTitleBar titleBar;
    private EditText input;
    private EMConversation conversation;
    /**
     * Replaced, not filled, by refresh; the adapter always reads this field, so
     * notifyDataSetChanged must follow each replacement.
     */
    private List<EMMessage> messages = new ArrayList<>();
    /**
     * Username to nickname, filled by loadNames; a username without an entry is shown as it is.
     */
    private final Map<String, String> names = new HashMap<>();
    private MessageAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        chatType = getIntent().getIntExtra("chatType", 1);
        toChatUsername = getIntent().getStringExtra("userId");
        titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.leftBack(this);
        input = (EditText) findViewById(R.id.et_chat_message);
        findViewById(R.id.btn_chat_send).setOnClickListener(this);
        adapter = new MessageAdapter();
        ((ListView) findViewById(R.id.list_chat_messages)).setAdapter(adapter);

        String who = toChatUsername;
        if (chatType == 2) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            String title = getIntent().getStringExtra("extra_groptitle");
            // Title order: the intent's extra_groptitle, then the group's name, then the raw group
            // id when the group is not known locally.
            titleBar.setTitle(!TextUtils.isEmpty(title) ? title : group != null ? group.getGroupName() : toChatUsername);
            titleBar.setRightText("成员");
            titleBar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, GroupChengyuan.class);
                    intent.putExtra("groupID", toChatUsername);
                    startActivity(intent);
                }
            });
            if (group != null) {
                // All member usernames go in one request joined by commas, e.g. "a,b,c"; when the
                // group is not known locally only the group id is sent.
                who = TextUtils.join(",", group.getMembers());
            }
        } else {
            titleBar.setTitle(toChatUsername);
        }
        // A null result ends the screen before loadNames runs, so the later refresh calls all see
        // a conversation.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat, true);
        if (conversation == null) {
            showToast("聊天未登录");
            finish();
            return;
        }
        loadNames(who);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void OnViewClick(View v) {
        if (v.getId() != R.id.btn_chat_send) {
            return;
        }
        String text = input.getText().toString();
        // Text made only of whitespace is not sent, but text that passes is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatType == 2) {
            // createTxtSendMessage builds a one-to-one message, so a group chat must switch the
            // type before sending.
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The callback may run off the main thread, so both outcomes post to runOnUiThread before
        // touching views.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("发送失败：" + error);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The send completes later; the input is cleared and the list refreshed right away, and
        // onSuccess refreshes it again when delivery is confirmed.
        EMClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
        refresh();
    }

    private void refresh() {
        if (conversation == null) {
            return;
        }
        messages = conversation.getAllMessages();
        conversation.markAllMessagesAsRead();
        adapter.notifyDataSetChanged();
    }

    /** The nicknames of the peer (the title of a 1:1 chat) or of the group's members. */
    private void loadNames(String usernames) {
        ManagerProxy.getManager(IUserManager.class).userAvatar(usernames, new IOperateCallback<JSONObject>(this) {
            @Override
            public void onResult(int code, String msg, JSONObject data) {
                // A nonzero code leaves names empty and the title as the raw username.
                if (code != 0) {
                    return;
                }
                try {
                    // The "rst" value is itself a JSON string holding an object keyed by username,
                    // so it is parsed a second time.
                    JSONObject users = new JSONObject(data.getString("rst"));
                    Iterator<String> keys = users.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        HXUserInfoBean info = FastJsonUtils.parseObject(users.getString(key), HXUserInfoBean.class);
                        // Entries without a nickname are skipped, so those senders keep showing
                        // their username.
                        if (info != null && !TextUtils.isEmpty(info.getNickname())) {
                            names.put(key, info.getNickname());
                        }
                    }
                } catch (Exception e) {
                    // A parse failure stops the loop, but the names already collected are still
                    // applied below.
                    e.printStackTrace();
                }
                // Only a one-to-one chat takes the nickname as its title; a group keeps its group
                // title.
                if (chatType != 2 && names.containsKey(toChatUsername)) {
                    titleBar.setTitle(names.get(toChatUsername));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ManagerProxy.removeAllCallbacks(this);
    }

    private class MessageAdapter extends BaseAdapter {
        /**
         * Month-day and 24-hour time without the year, built once per adapter.
         */
        private final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types stop ListView from handing a received-message row to an own-message
            // position, or the other way round.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isMine(messages.get(position)) ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = messages.get(position);
            String text = message.getBody().getMessage();
            if (isMine(message)) {
                // a row is made for its message
                View row = new EaseChatRowMyMsg(ChatActivity.this, message, position, this);
                ((TextView) row.findViewById(R.id.tv_title_myMessage)).setText(timeFormat.format(new Date(message.getMsgTime())));
                ((TextView) row.findViewById(R.id.tv_content_myMessage)).setText(text);
                return row;
            }
            if (convertView == null || convertView.findViewById(R.id.tv_chat_from) == null) {
                // a row of one's own message is never reused for a received one
                convertView = View.inflate(ChatActivity.this, R.layout.item_chat_received, null);
            }
            // The sender's nickname when loadNames found one, otherwise the raw sender username.
            String from = names.containsKey(message.getFrom()) ? names.get(message.getFrom()) : message.getFrom();
            ((TextView) convertView.findViewById(R.id.tv_chat_from)).setText(from);
            ((TextView) convertView.findViewById(R.id.tv_chat_text)).setText(text);
            return convertView;
        }

        private boolean isMine(EMMessage message) {
            // Compares the sender with the logged-in chat user; a message with no sender counts as
            // received.
            return message.getFrom() != null && message.getFrom().equals(EMClient.getInstance().getCurrentUser());
        }
    }
}
