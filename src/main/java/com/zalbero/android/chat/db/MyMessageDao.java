/*
 * Names the message table and its columns used by MyDbOpenHelper's schema, and passes save,
 * update, delete and lookup calls straight to the shared MyDBManager. It keeps no state, and the
 * Context given to the constructor is not stored.
 */
package com.zalbero.android.chat.db;

import android.content.ContentValues;
import android.content.Context;

import com.zalbero.android.chat.daomain.MyMessge;

public class MyMessageDao {
    public static final String TABLE_NAME = "mymessgelist";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROMID = "fromId";
    public static final String COLUMN_NAME_CONTENT = "content";
    public static final String COLUMN_NAME_DYTID = "dytId";
    public static final String COLUMN_NAME_IMGURL = "imgUrl";
    public static final String COLUMN_NAME_START = "start";
    public static final String COLUMN_NAME_UID = "uid";
    public static final String COLUMN_NAME_TIME = "publishTime";


    public MyMessageDao(Context context) {
    }


    public Integer saveMessage(MyMessge message){
        // Returns whatever MyDBManager.saveMessage returns for this message.
        return MyDBManager.getInstance().saveMessage(message);
    }


    public void updateMessage(final int msgId,ContentValues values) {
        MyDBManager.getInstance().updateMessage(msgId,values);
    }

    public void deleteMessage(String from) {
        MyDBManager.getInstance().deleteMessage(from);
    }

    public MyMessge getMessge(String fromId){
        // Despite the manager method's name, one MyMessge is returned for the given sender id.
        return MyDBManager.getInstance().getMessagesList(fromId);
    }
}
