/*
 * Holds the user table's name and column names; MyDbOpenHelper builds its create and upgrade
 * statements from these constants.
 */
package com.zalbero.android.chat.db;

public class MyUserDao {
    //用户表
    public static final String MYTABLE_NAME = "uersinfos";
    public static final String MYCOLUMN_NAME_ID = "username";
    public static final String MYCOLUMN_NAME_NICK = "nick";
    public static final String MYCOLUMN_NAME_AVATAR = "avatar";
    public static final String MYCOLUMN_USERTYPE = "usertype";

}
