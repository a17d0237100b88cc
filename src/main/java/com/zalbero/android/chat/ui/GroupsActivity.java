/*
 * Lists the chat user's groups by name and opens ChatActivity in group mode for the tapped one.
 * onResume replaces groups and refills the adapter from it in the same order each time the screen
 * shows, so the click handler can read groups.get(position) for the row tapped.
 */
package com.zalbero.android.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.zalbero.android.activity.NewGroupActivity;
import com.zalbero.android.base.BaseActivity;
import com.zalbero.android.customView.EaseTitleBar;
import com.zalbero.android.yituiyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊: the groups the chat user belongs to; a group opens its chat, 新建群聊 opens
 * NewGroupActivity. The list is read again each time the screen shows.
 */
public class GroupsActivity extends BaseActivity {
    /**
     * Replaced in onResume; the click listener reads it by list position, so it must keep the
     * order the adapter was filled in.
     */
    private List<EMGroup> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_groups;
    }

    @Override
    public void OnActCreate(Bundle savedInstanceState) {
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("群聊");
        titleBar.leftBack(this);
        findViewById(R.id.tv_groups_new).setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.list_groups);
        // Starts empty; names are added only in onResume.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
                // These extras are the ones ChatActivity reads: chatType 2 for a group, userId the
                // group id, extra_groptitle the title it shows.
                intent.putExtra("chatType", 2);
                intent.putExtra("userId", groups.get(position).getGroupId());
                intent.putExtra("extra_groptitle", groups.get(position).getGroupName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the groups the client holds locally; the adapter is then cleared and refilled in
        // the same order.
        groups = EMClient.getInstance().groupManager().getAllGroups();
        adapter.clear();
        for (EMGroup group : groups) {
            adapter.add(group.getGroupName());
        }
    }

    @Override
    public void OnViewClick(View v) {
        if (v.getId() == R.id.tv_groups_new) {
            startActivity(NewGroupActivity.class);
        }
    }
}
