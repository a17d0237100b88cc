/*
 * Adds app-level string keys on top of the inherited EaseConstant values: ids for special
 * contact-list items, a robot message attribute name, account state markers and broadcast action
 * names.
 */
package com.zalbero.android.chat;

import com.hyphenate.easeui.EaseConstant;

/**
 * macro for application-defined value
 *
 */
public class Constant extends  EaseConstant{
	// contact list push
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";
	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	/**
	 * These strings act as identifiers, so changing one breaks any sender or receiver still
	 * comparing against the old text.
	 */
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String ACTION_CONTACT_REQUESTREFUSE = "action_contact_request_refuse";
}
