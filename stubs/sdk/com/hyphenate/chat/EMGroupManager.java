/*
 * Stand-in for the Hyphenate chat SDK's EMGroupManager, kept in memory (see EMClient). The signed-in user's
 * own groups (getGroup, getAllGroups) are those the user is a member of; getGroupFromServer finds any group.
 * Only the owner adds or removes members, and a group holds at most its maxUsers.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style;
    }

    /** How others may join; the in-memory server adds the members named at creation directly, whatever the style. */
    public enum EMGroupStyle {
        EMGroupStylePublicJoinNeedApproval
    }

    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private long lastId = 1000;

    EMGroupManager() {
    }

    /** The real SDK loads its local database here; this one holds every group in memory already. */
    public void loadAllGroups() {
    }

    public List<EMGroup> getAllGroups() {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().getCurrentUser();
            List<EMGroup> mine = new ArrayList<>();
            for (EMGroup group : groups.values()) {
                if (group.members.contains(me)) {
                    mine.add(group);
                }
            }
            return mine;
        }
    }

    /** One of the signed-in user's groups, or null. */
    public EMGroup getGroup(String groupId) {
        synchronized (EMClient.LOCK) {
            EMGroup group = groups.get(groupId);
            String me = EMClient.getInstance().getCurrentUser();
            return group != null && group.members.contains(me) ? group : null;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            EMClient.getInstance().requireUser();
            return find(groupId);
        }
    }

    /** reason is the invitation text of the real server; here the members join at once. */
    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
            EMGroupOptions option) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            String me = EMClient.getInstance().requireUser();
            if (TextUtils.isEmpty(groupName)) {
                throw new HyphenateException("group name is empty");
            }
            EMGroup group = new EMGroup(String.valueOf(++lastId), groupName, me, option.maxUsers);
            join(group, allMembers);
            groups.put(group.getGroupId(), group);
            return group;
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            EMGroup group = ownedGroup(groupId);
            if (username.equals(group.getOwner()) || !group.members.remove(username)) {
                throw new HyphenateException(username + " cannot be removed from " + groupId);
            }
        }
    }

    /** A new group of owner, kept on the server. Call holding LOCK. */
    EMGroup open(String owner, String groupName, int maxUsers) {
        EMGroup group = new EMGroup(String.valueOf(++lastId), groupName, owner, maxUsers);
        groups.put(group.getGroupId(), group);
        return group;
    }

    /** Any group on the server. Call holding LOCK. */
    EMGroup find(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException("group " + groupId + " does not exist");
        }
        return group;
    }

    private EMGroup ownedGroup(String groupId) throws HyphenateException {
        String me = EMClient.getInstance().requireUser();
        EMGroup group = find(groupId);
        if (!me.equals(group.getOwner())) {
            throw new HyphenateException("only the owner of " + groupId + " changes its members");
        }
        return group;
    }

    /** Adds the users who are not members yet, within maxUsers. Call holding LOCK. */
    static void join(EMGroup group, String[] users) throws HyphenateException {
        List<String> added = new ArrayList<>();
        if (users != null) {
            for (String user : users) {
                if (!TextUtils.isEmpty(user) && !group.members.contains(user) && !added.contains(user)) {
                    added.add(user);
                }
            }
        }
        if (group.members.size() + added.size() > group.getMaxUsers()) {
            throw new HyphenateException("group " + group.getGroupId() + " is full");
        }
        group.members.addAll(added);
    }
}
