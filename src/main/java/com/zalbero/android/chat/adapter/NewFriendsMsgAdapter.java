/*
 * Binds each InviteMessage to a row and derives the buttons, reason line and status label from its
 * status. Tapping a button sends the answer through EMClient on a new thread. Only after that call
 * returns without an exception does answer write the new status through InviteMessgeDao. It then
 * sets the status on the same list object on the UI thread and redraws, so the row switches from
 * buttons to a label. A failure only shows a toast.
 */
package com.zalbero.android.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.zalbero.android.chat.daomain.InviteMessage;
import com.zalbero.android.chat.db.InviteMessgeDao;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * The new-friends list: each invitation with the sender's avatar and nick, agree and refuse
 * buttons while it waits for an answer, and the answers to the user's own invitations. An answer
 * goes to the chat server off the main thread and is kept with the message.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
    /**
     * Used to post results back to the UI thread. The constructor casts the context, so the
     * adapter must be built with an Activity or it throws ClassCastException.
     */
    private final Activity activity;
    private final InviteMessgeDao dao;

    public NewFriendsMsgAdapter(Context context, int resource, List<InviteMessage> objects) {
        super(context, resource, objects);
        this.activity = (Activity) context;
        // One dao serves every answer; it holds no per-row state.
        this.dao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Every view below is reset on each call, so
        // nothing from the previous item remains.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_new_friends_msg, null);
        }
        final InviteMessage msg = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_invite_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_invite_name);
        TextView reason = (TextView) convertView.findViewById(R.id.tv_invite_reason);
        TextView status = (TextView) convertView.findViewById(R.id.tv_invite_status);
        Button agree = (Button) convertView.findViewById(R.id.btn_invite_agree);
        Button refuse = (Button) convertView.findViewById(R.id.btn_invite_refuse);

        // If the avatar fails to load, the default head image is shown.
        Glide.with(getContext()).load(msg.getUserAvatar()).error(R.drawable.default_head).into(avatar);
        // Falls back to the sender's username when no nick has been filled in.
        name.setText(TextUtils.isEmpty(msg.getUserNick()) ? msg.getFrom() : msg.getUserNick());
        // Only an unanswered invitation (BEINVITEED) shows the two buttons; every other status
        // hides them and shows the status label instead.
        boolean waiting = msg.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED;
        agree.setVisibility(waiting ? View.VISIBLE : View.GONE);
        refuse.setVisibility(waiting ? View.VISIBLE : View.GONE);
        status.setVisibility(waiting ? View.GONE : View.VISIBLE);
        // Picks the reason line. An invitation shows the sender's own reason, or a default line if
        // it is empty. BEAGREED and BEREFUSED show fixed lines. AGREED and REFUSED fall to default
        // and show the stored reason.
        switch (msg.getStatus()) {
            case BEINVITEED:
                reason.setText(TextUtils.isEmpty(msg.getReason()) ? "请求加你为好友" : msg.getReason());
                break;
            case BEAGREED:
                reason.setText("同意了你的好友请求");
                break;
            case BEREFUSED:
                reason.setText("拒绝了你的好友请求");
                break;
            default:
                reason.setText(msg.getReason());
                break;
        }
        // Only AGREED and REFUSED get label text. For BEAGREED and BEREFUSED the label is visible
        // but empty.
        status.setText(msg.getStatus() == InviteMessage.InviteMessageStatus.AGREED ? "已同意"
                : msg.getStatus() == InviteMessage.InviteMessageStatus.REFUSED ? "已拒绝" : "");
        // Listeners are set again on every bind, so a reused row answers for its current message
        // rather than an earlier one.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, true);
            }
        });
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, false);
            }
        });
        return convertView;
    }

    /**
     * Runs the server call on a new thread, off the main thread. The database row and the
     * in-memory status change only if the accept or decline call returns without throwing. A
     * failed answer therefore leaves the row waiting with its buttons.
     */
    private void answer(final InviteMessage msg, final boolean agree) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (agree) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else {
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    }
                    final InviteMessage.InviteMessageStatus status = agree
                            ? InviteMessage.InviteMessageStatus.AGREED : InviteMessage.InviteMessageStatus.REFUSED;
                    // Finds the stored row by the id that saveMessage assigned when the message
                    // was inserted. This happens before the UI sees the change.
                    dao.updateMessage(msg.getId(), status);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The status is set on the shared list item on the UI thread, where
                            // getView reads it. notifyDataSetChanged then rebinds the row without
                            // buttons.
                            msg.setStatus(status);
                            notifyDataSetChanged();
                        }
                    });
                } catch (final Exception e) {
                    // Any exception lands here, including one thrown by the dao update. The
                    // message stays BEINVITEED, and the toast appends the exception's message
                    // text.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, (agree ? "同意失败：" : "拒绝失败：") + e.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }
}
