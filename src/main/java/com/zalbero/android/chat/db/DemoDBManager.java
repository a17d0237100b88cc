/*
 * Keeps one lazily opened SQLiteOpenHelper, whose file name is taken from DemoHelper's current
 * username at the moment it is opened. Every data method is synchronized on the single instance
 * and goes through db(), which opens a helper on first use or after a close. Contacts live in a
 * one-column username table. Invitation messages store their status as the enum ordinal. The
 * unread count is a lone row that is deleted and rewritten on each save.
 */
package com.zalbero.android.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.easeui.domain.EaseUser;
import com.zalbero.android.chat.DemoHelper;
import com.zalbero.android.chat.daomain.InviteMessage;
import com.zalbero.android.core.YtCoreApplication;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The chat user's own database, "<user>_chat.db": the contacts, the new-friends messages and
 * their unread count. UserDao and InviteMessgeDao forward here. The file belongs to the current
 * chat user, so closeDB must run before switching users; the next call opens the new user's file.
 */
public class DemoDBManager {
    private static final int DATABASE_VERSION = 1;

    private static final String CONTACT_TABLE = "contacts";
    private static final String COLUMN_USERNAME = "username";

    private static final String INVITE_TABLE = "new_friends_msgs";
    private static final String COLUMN_ID = "id";
    /**
     * Shares the column text "username" with COLUMN_USERNAME, but the two name columns in
     * different tables.
     */
    private static final String COLUMN_FROM = "username";
    private static final String COLUMN_REASON = "reason";
    private static final String COLUMN_STATUS = "status";
    private static final String COLUMN_TIME = "time";

    private static final String UNREAD_TABLE = "unread_count";
    private static final String COLUMN_COUNT = "count";

    /**
     * Created eagerly when the class loads, so getInstance always returns this object and all
     * synchronized methods share its lock.
     */
    private static DemoDBManager dbMgr = new DemoDBManager();
    /**
     * Null until db() first runs and again after closeDB; the helper fixes which user's file is in
     * use.
     */
    private DbOpenHelper dbHelper;

    private DemoDBManager() {
    }

    public static synchronized DemoDBManager getInstance() {
        return dbMgr;
    }

    /**
     * Replaces the whole contact table inside one transaction. If an exception skips
     * setTransactionSuccessful, endTransaction rolls back and the old list stays.
     */
    synchronized void saveContactList(List<EaseUser> contactList) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(CONTACT_TABLE, null, null);
            for (EaseUser user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_USERNAME, user.getUsername());
                // insert returns -1 instead of throwing when a row fails, e.g. a duplicate
                // username hitting the primary key. That row is skipped and the rest still commit.
                db.insert(CONTACT_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    synchronized Map<String, EaseUser> getContactList() {
        // A fresh Hashtable on each call, keyed by username; an empty table yields an empty map,
        // never null.
        Map<String, EaseUser> users = new Hashtable<String, EaseUser>();
        Cursor cursor = db().query(CONTACT_TABLE, new String[]{COLUMN_USERNAME}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                String username = cursor.getString(0);
                users.put(username, new EaseUser(username));
            }
        } finally {
            // Closed in finally so a failing read does not leak the cursor.
            cursor.close();
        }
        return users;
    }

    synchronized void saveContact(EaseUser user) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, user.getUsername());
        // CONFLICT_REPLACE on the username primary key rewrites an existing contact instead of
        // failing.
        db().insertWithOnConflict(CONTACT_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    synchronized void deleteContact(String username) {
        // The name is bound as an argument, so quotes need no escaping; an unknown name deletes
        // nothing.
        db().delete(CONTACT_TABLE, COLUMN_USERNAME + " = ?", new String[]{username});
    }

    /** Returns the id the message was stored under. */
    synchronized Integer saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_FROM, message.getFrom());
        values.put(COLUMN_REASON, message.getReason());
        // Stored as the ordinal, e.g. AGREED is 3. Reordering or inserting enum constants would
        // change what existing rows mean.
        values.put(COLUMN_STATUS, message.getStatus().ordinal());
        values.put(COLUMN_TIME, message.getTime());
        // insert returns the new AUTOINCREMENT row id, or -1 on failure. setId writes it back to
        // the message so updateMessageStatus can find the row later.
        int id = (int) db().insert(INVITE_TABLE, null, values);
        message.setId(id);
        return id;
    }

    /** The messages, newest first. */
    synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> msgs = new ArrayList<InviteMessage>();
        // Ordered by id descending; because AUTOINCREMENT ids only grow, newer inserts come first,
        // e.g. ids 5, 4, 2.
        Cursor cursor = db().query(INVITE_TABLE, null, null, null, null, null, COLUMN_ID + " DESC");
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
                msg.setFrom(cursor.getString(cursor.getColumnIndex(COLUMN_FROM)));
                msg.setReason(cursor.getString(cursor.getColumnIndex(COLUMN_REASON)));
                msg.setTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
                // Turns the stored ordinal back into the enum; a value outside 0 to 4 throws
                // ArrayIndexOutOfBoundsException.
                msg.setStatus(InviteMessage.InviteMessageStatus.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS))]);
                msgs.add(msg);
            }
        } finally {
            cursor.close();
        }
        return msgs;
    }

    synchronized void updateMessageStatus(int msgId, InviteMessage.InviteMessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status.ordinal());
        // Matches on the id that saveMessage assigned; an unknown id changes no row.
        db().update(INVITE_TABLE, values, COLUMN_ID + " = ?", new String[]{String.valueOf(msgId)});
    }

    synchronized void deleteMessage(String from) {
        // Removes every message from that sender, whatever its status.
        db().delete(INVITE_TABLE, COLUMN_FROM + " = ?", new String[]{from});
    }

    synchronized int getUnreadNotifyCount() {
        Cursor cursor = db().query(UNREAD_TABLE, new String[]{COLUMN_COUNT}, null, null, null, null, null);
        try {
            // No row yet means zero unread.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    synchronized void setUnreadNotifyCount(int count) {
        SQLiteDatabase db = db();
        // Deleting before inserting keeps at most one row, so getUnreadNotifyCount reads the only
        // value.
        db.delete(UNREAD_TABLE, null, null);
        ContentValues values = new ContentValues();
        values.put(COLUMN_COUNT, count);
        db.insert(UNREAD_TABLE, null, values);
    }

    /**
     * Closes the current user's database; the next call opens the file of the user DemoHelper
     * names then.
     */
    public synchronized void closeDB() {
        // A second call finds null and does nothing.
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    private SQLiteDatabase db() {
        if (dbHelper == null) {
            // The file name is read now, so the username set before login decides the file, e.g.
            // user 1001 opens 1001_chat.db.
            dbHelper = new DbOpenHelper(YtCoreApplication.getApplication(),
                    DemoHelper.getInstance().getCurrentUsernName() + "_chat.db");
        }
        // Reuses the open database after the first call; the first call on a new file runs
        // onCreate.
        return dbHelper.getWritableDatabase();
    }

    private static class DbOpenHelper extends SQLiteOpenHelper {

        DbOpenHelper(Context context, String name) {
            super(context, name, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // username as primary key is what makes CONFLICT_REPLACE in saveContact replace a row
            // rather than add a duplicate.
            db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (" + COLUMN_USERNAME + " TEXT PRIMARY KEY);");
            db.execSQL("CREATE TABLE " + INVITE_TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COLUMN_FROM + " TEXT, " + COLUMN_REASON + " TEXT, " + COLUMN_STATUS + " INTEGER, "
                    + COLUMN_TIME + " INTEGER);");
            // No key here; the delete in setUnreadNotifyCount keeps the table to one row.
            db.execSQL("CREATE TABLE " + UNREAD_TABLE + " (" + COLUMN_COUNT + " INTEGER);");
        }

        /**
         * Empty; with the version fixed at 1, SQLiteOpenHelper never calls it.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
