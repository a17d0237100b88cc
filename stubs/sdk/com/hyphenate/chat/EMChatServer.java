/*
 * Stand-in for the chat server's own REST API, which the app's server calls (the app never does): it opens
 * groups and adds members on the server side, whoever is signed in on the device. The backend replacement
 * (stubs/server) uses it, so the group ids it hands out (a task's group, the company exchange group) are
 * groups of this in-memory chat server, and add.addGroup makes the user a member of the very group the app
 * then opens.
 */
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public final class EMChatServer {

    private EMChatServer() {
    }

    /** Opens a group owned by owner; returns its id. */
    public static String createGroup(String owner, String groupName, int maxUsers) {
        synchronized (EMClient.LOCK) {
            return EMClient.getInstance().groupManager().open(owner, groupName, maxUsers).getGroupId();
        }
    }

    /** Adds username to the group; false when the user is a member already. */
    public static boolean addMember(String groupId, String username) throws HyphenateException {
        synchronized (EMClient.LOCK) {
            EMGroup group = EMClient.getInstance().groupManager().find(groupId);
            if (group.members.contains(username)) {
                return false;
            }
            EMGroupManager.join(group, new String[]{username});
            return true;
        }
    }
}
