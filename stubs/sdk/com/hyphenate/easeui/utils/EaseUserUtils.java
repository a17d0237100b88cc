/*
 * Stand-in for EaseUI's EaseUserUtils, with the app copy's owner overloads. This EaseUI knows no profiles, so
 * a user shows under the username with the default avatar; the group owner's name carries an owner mark.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.R;

public class EaseUserUtils {

    public static void setUserNick(String username, TextView textView) {
        setUserNick(username, textView, false);
    }

    public static void setUserNick(String username, TextView textView, boolean isOwner) {
        if (textView == null) {
            return;
        }
        textView.setText(isOwner ? textView.getContext().getString(R.string.ease_group_owner_nick, username) : username);
    }

    /** The code passes 1 for a company user; the mark is the same for every user type here. */
    public static void setUserNick(String username, TextView textView, boolean isOwner, int userType) {
        setUserNick(username, textView, isOwner);
    }

    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ease_default_avatar);
        }
    }
}
