/*
 * Lists the current contacts, leaving out those on the chat blacklist, as a multiple-choice list,
 * and returns the usernames of the checked rows when the title's right button is tapped. usernames
 * and the display names are filled in the same loop, so row i of the list always stands for
 * usernames.get(i).
 */
package com.zalbero.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks the contacts who join a new group (blacklisted ones are left out); 确定 answers
 * RESULT_OK with their usernames as the String[] extra "newmembers".
 */
public class GroupPickContactsActivity extends BaseActivity {
    /**
     * Parallel to the display list: index i holds the username of the contact shown at row i.
     */
    private final List<String> usernames = new ArrayList<>();
    private ListView listView;

    @Override
    public int getLayout() {
        return R.layout.activity_group_pick_contacts;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("选择群成员");
        titleBar.leftBack(this);
        titleBar.setRightText("确定");
        titleBar.setRightTextClickListener(this);
        List<String> names = new ArrayList<>();
        List<String> blackList = EMClient.getInstance().contactManager().getBlackListUsernames();
        Map<String, EaseUser> contacts = DemoHelper.getInstance().getContactList();
        // Iterates under the map's own lock, so code that changes the map while holding the same
        // lock cannot alter it mid-loop.
        synchronized (contacts) {
            for (EaseUser user : contacts.values()) {
                if (!blackList.contains(user.getUsername())) {
                    usernames.add(user.getUsername());
                    // An empty or null nick falls back to the username.
                    names.add(TextUtils.isEmpty(user.getNick()) ? user.getUsername() : user.getNick());
                }
            }
        }
        listView = (ListView) findViewById(R.id.list_pick_contacts);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void OnViewClick(View v) {
        List<String> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < usernames.size(); i++) {
            // A row never checked reads as false, so only checked rows are picked.
            if (checked.get(i)) {
                picked.add(usernames.get(i));
            }
        }
        // Picking no one still answers RESULT_OK, with an empty array.
        setResult(RESULT_OK, new Intent().putExtra("newmembers", picked.toArray(new String[0])));
        finish();
    }
}
