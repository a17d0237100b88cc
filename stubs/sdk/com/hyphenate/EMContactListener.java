/*
 * Stand-in for the Hyphenate chat SDK's EMContactListener: what reaches the signed-in user from other users
 * (an invitation, its answer, a contact added or removed). Called on the chat worker thread; a user's events
 * wait while that user is signed out and arrive after the next login.
 */
package com.hyphenate;

public interface EMContactListener {

    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
