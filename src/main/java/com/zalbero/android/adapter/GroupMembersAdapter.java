/*
 * Lists the member IDs of one chat group and shows each member's nickname and avatar using the
 * EaseUI helpers. The group is fetched once in the constructor from the Hyphenate client's group
 * manager. If the group is not known locally at that moment, group stays null and no member is
 * treated as owner. The owner's nickname goes through an overload with extra flags, and when
 * USERTYPE is "5" it also gets the extra argument 1.
 */
package com.zalbero.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.android.app.YtApplication;
import com.zalbero.android.net.util.Preference;
import com.zalbero.android.yituiyun.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：群成员管理界面 适配器
 */
public class GroupMembersAdapter extends BaseAdapter {
    /**
     * The list starts empty, so rows appear only after setList.
     */
    private List<String> list = null;
    private String groupId;
    private final EMGroup group;

    public GroupMembersAdapter(String groupID) {
        this.list = new ArrayList<>();
        this.groupId = groupID;
        this.group = EMClient.getInstance().groupManager().getGroup(groupId);
    }
    /**
     * A null list is accepted, and getCount then reports zero rows.
     */
    public void setList(List<String> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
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
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder = null;
        if (v == null){
            v=View.inflate(parent.getContext(), R.layout.item_groupmember,null);
            holder = new ViewHolder();
            holder.avatar = (EaseImageView) v.findViewById(R.id.avatar_groupmembers);
            holder.name = (TextView) v.findViewById(R.id.tv_name_itemgroupmbs);
            v.setTag(holder);
        }else{
            holder = (ViewHolder) v.getTag();
        }
        // Rows with an empty member ID are not bound and keep whatever the recycled view last
        // showed.
        if (list != null && list.size()>=0 && !TextUtils.isEmpty(list.get(position))){
            // The user type is read from preferences on every bind, with "0" as the default when
            // it is missing.
            String usertype = Preference.getYtAppPreferenceInstance(YtApplication.getInstance()).getString("USERTYPE","0");
            if ("5".equals(usertype)) {
                if (group != null && (list.get(position).equals(group.getOwner()))) {
                    EaseUserUtils.setUserNick(group.getOwner(), holder.name,true,1);
                } else {
                    EaseUserUtils.setUserNick(list.get(position), holder.name);
                }
            }else{
                if (group != null && (list.get(position).equals(group.getOwner()))) {
                    EaseUserUtils.setUserNick(group.getOwner(), holder.name,true);
                } else {
                    EaseUserUtils.setUserNick(list.get(position), holder.name);
                }
            }
            // The avatar is loaded for every non-empty ID, whether or not that member is the
            // owner.
            EaseUserUtils.setUserAvatar(parent.getContext(),list.get(position), holder.avatar);
        }
        return v;
    }


    private class ViewHolder {
        EaseImageView avatar;
        TextView name;
    }
}
