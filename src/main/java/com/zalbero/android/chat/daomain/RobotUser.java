/*
 * Chat user subtype whose constructor lower-cases the username before passing it to EaseUser; a
 * null username throws.
 */
package com.zalbero.android.chat.daomain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {
    public RobotUser(String username) {
        super(username.toLowerCase());
    }
}
