/*
 * Lists the chat SDK's blacklisted usernames, and each row can lift one block. The list is fetched
 * from the SDK when the adapter is built, and fetched again after each successful removal. remove
 * makes the SDK call on a new thread, then posts the result through handler to the main thread.
 * There it either shows a toast or swaps list and notifies, so list is only reassigned on the main
 * thread.
 */
package com.zalbero.android.adapter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.yituiyun.R;

import java.util.List;

/**
 * 黑名单: the chat user's blacklist, read from the chat SDK itself (the screen hands it no data).
 * Each row shows the contact's nick where known and takes the user off the blacklist.
 */
public class BlackbookAdapter extends BaseAdapter {
    /**
     * Read once, as a field initializer, at construction. It is refreshed only by remove.
     */
    private List<String> list = EMClient.getInstance().contactManager().getBlackListUsernames();
    /**
     * Bound to the main looper so that toasts and notifyDataSetChanged, started from the worker
     * thread, run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_blackbook, null);
        }
        final String username = list.get(position);
        // A username missing from DemoHelper's contact map, or one with an empty nick, is shown as
        // the raw username.
        EaseUser user = DemoHelper.getInstance().getContactList().get(username);
        ((TextView) convertView.findViewById(R.id.tv_blackbook_name)).setText(
                user != null && !TextUtils.isEmpty(user.getNick()) ? user.getNick() : username);
        // The listener is set again on each bind so that a recycled button unblocks the user now
        // in that row.
        convertView.findViewById(R.id.btn_blackbook_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(parent, username);
            }
        });
        return convertView;
    }

    private void remove(final View parent, final String username) {
        // The blocking SDK call runs on its own thread, outside the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                try {
                    EMClient.getInstance().contactManager().removeUserFromBlackList(username);
                } catch (Exception e) {
                    error = e.getMessage();
                }
                // A final copy is needed so that the posted Runnable can read the outcome.
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            Toast.makeText(parent.getContext(), "移出黑名单失败：" + failure, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The whole list is fetched again rather than the one name removed
                        // locally, so the rows match the SDK's state.
                        list = EMClient.getInstance().contactManager().getBlackListUsernames();
                        notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }
}
