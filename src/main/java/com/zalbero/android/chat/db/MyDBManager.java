/*
 * Stores and reads chat message rows in the message table, each call going through db(), which
 * fetches MyDbOpenHelper's writable database on every call instead of holding one. The single
 * instance and the synchronized methods make saveMessage, updateMessage, deleteMessage and
 * getMessagesList take turns on that instance, so two of them never run at once through this
 * class. Rows are addressed by the id that insert returns, while the sender column
 * COLUMN_NAME_FROMID selects rows for deletion and lookup.
 */
package com.zalbero.android.chat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalbero.android.chat.daomain.MyMessge;
import com.zalbero.android.core.YtCoreApplication;

/**
 * The message table of MyDbOpenHelper's database (the current chat user's "<user>_myusers.db");
 * MyMessageDao forwards here.
 */
public class MyDBManager {
    /**
     * Created when the class loads, so getInstance never returns null and needs no lazy check.
     */
    private static MyDBManager dbMgr = new MyDBManager();

    private MyDBManager() {
    }

    public static synchronized MyDBManager getInstance() {
        return dbMgr;
    }

    /** Returns the id the message was stored under. */
    public synchronized Integer saveMessage(MyMessge message) {
        ContentValues values = new ContentValues();
        values.put(MyMessageDao.COLUMN_NAME_FROMID, message.getFromId());
        values.put(MyMessageDao.COLUMN_NAME_CONTENT, message.getContent());
        values.put(MyMessageDao.COLUMN_NAME_DYTID, message.getDytId());
        values.put(MyMessageDao.COLUMN_NAME_IMGURL, message.getImgUrl());
        values.put(MyMessageDao.COLUMN_NAME_START, message.getStart());
        values.put(MyMessageDao.COLUMN_NAME_UID, message.getUid());
        values.put(MyMessageDao.COLUMN_NAME_TIME, message.getPublishTime());
        // insert returns the new row id as a long, or -1 when the insert fails; in that case -1 is
        // set on the message and returned.
        int id = (int) db().insert(MyMessageDao.TABLE_NAME, null, values);
        // The id is written back so the caller's object matches its row, e.g. for a later
        // updateMessage(message.getId(), values).
        message.setId(id);
        return id;
    }

    public synchronized void updateMessage(int msgId, ContentValues values) {
        // Only the columns present in values change; when no row has msgId, nothing is updated and
        // no error is raised.
        db().update(MyMessageDao.TABLE_NAME, values, MyMessageDao.COLUMN_NAME_ID + " = ?",
                new String[]{String.valueOf(msgId)});
    }

    public synchronized void deleteMessage(String fromId) {
        // Removes every stored message from fromId, not just the latest one.
        db().delete(MyMessageDao.TABLE_NAME, MyMessageDao.COLUMN_NAME_FROMID + " = ?", new String[]{fromId});
    }

    /** The latest message from fromId, or null when there is none. */
    public synchronized MyMessge getMessagesList(String fromId) {
        // Ordered by id descending with limit "1", so only the row with the highest id for fromId,
        // the last one inserted, is read.
        Cursor cursor = db().query(MyMessageDao.TABLE_NAME, null, MyMessageDao.COLUMN_NAME_FROMID + " = ?",
                new String[]{fromId}, null, null, MyMessageDao.COLUMN_NAME_ID + " DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MyMessge message = new MyMessge();
            message.setId(cursor.getInt(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_ID)));
            message.setFromId(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_FROMID)));
            message.setContent(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_CONTENT)));
            message.setDytId(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_DYTID)));
            message.setImgUrl(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_IMGURL)));
            message.setStart(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_START)));
            message.setUid(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_UID)));
            message.setPublishTime(cursor.getString(cursor.getColumnIndex(MyMessageDao.COLUMN_NAME_TIME)));
            return message;
        } finally {
            // finally closes the cursor on the null return as well as on the normal one.
            cursor.close();
        }
    }

    private SQLiteDatabase db() {
        // Reached through the application instance, so YtCoreApplication.onCreate must have run
        // before any method here is called.
        return MyDbOpenHelper.getInstance(YtCoreApplication.getApplication()).getWritableDatabase();
    }
}
