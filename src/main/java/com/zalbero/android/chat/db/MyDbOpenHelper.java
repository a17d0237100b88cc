/*
 * Opens a per-user SQLite database named after the current chat username, creating a user table
 * and a message table on first open and adding the usertype column when upgrading from a version
 * below 3. One shared instance is handed out by getInstance and cleared by closeDB, so the next
 * getInstance after a close opens the file for whoever is logged in then.
 */
package com.zalbero.android.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalbero.android.chat.DemoHelper;

public class MyDbOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files; onUpgrade only handles
     * the step to 3, so a higher version needs its own branch there.
     */
    private static final int DATABASE_VERSION = 3;
    private static MyDbOpenHelper instance;

    private static final String USERINFOS  = "userinfos";

    private static final String USERNAME_TABLE_CREATE =
            "CREATE TABLE "
            + MyUserDao.MYTABLE_NAME + " ("
            + MyUserDao.MYCOLUMN_NAME_ID + " TEXT, "
            + MyUserDao.MYCOLUMN_NAME_NICK + " TEXT, "
            + MyUserDao.MYCOLUMN_NAME_AVATAR + " TEXT, "
            + MyUserDao.MYCOLUMN_USERTYPE + " TEXT, "
            + " TEXT PRIMARY KEY);";

    /**
     * The id column is an autoincrementing integer key, so each stored message gets a generated
     * row id.
     */
    private static final String MESSAGE_TABLE_CREATE =
            "CREATE TABLE "
                    + MyMessageDao.TABLE_NAME + " ("
                    + MyMessageDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + MyMessageDao.COLUMN_NAME_FROMID + " TEXT, "
                    + MyMessageDao.COLUMN_NAME_CONTENT + " TEXT, "
                    + MyMessageDao.COLUMN_NAME_DYTID + " TEXT, "
                    + MyMessageDao.COLUMN_NAME_IMGURL + " TEXT, "
                    + MyMessageDao.COLUMN_NAME_START + " TEXT, "
                    + MyMessageDao.COLUMN_NAME_UID + " TEXT, "
                    + MyMessageDao.COLUMN_NAME_TIME + " TEXT); ";

    public MyDbOpenHelper(Context context) {
        // The file name is worked out once, at construction, from the user logged in at that
        // moment.
        super(context, getUserDatabaseName(), null, DATABASE_VERSION);
    }

    public static MyDbOpenHelper getInstance(Context context) {
        // Created on first call; the application context is used so the shared helper keeps no
        // reference to the calling Activity.
        if (instance == null) {
            instance = new MyDbOpenHelper(context.getApplicationContext());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(USERNAME_TABLE_CREATE);
        db.execSQL(MESSAGE_TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Databases made before version 3 lack usertype, while new ones get it from onCreate, so
        // the ALTER runs only on this path.
        if (oldVersion < 3) {
            sqLiteDatabase.execSQL("ALTER TABLE " + MyUserDao.MYTABLE_NAME + " ADD COLUMN " + MyUserDao.MYCOLUMN_USERTYPE + " TEXT ;");
        }
    }

    /**
     * get current user's database name
     */
    private static String getUserDatabaseName() {
        // Example: a current user named user42 gives user42_myusers.db, so each account gets its
        // own file.
        return DemoHelper.getInstance().getCurrentUsernName() + "_myusers.db";
    }

    public void closeDB() {
        if (instance != null) {
            try {
                // getWritableDatabase opens the file if needed before it is closed; any error is
                // printed and the instance is still cleared.
                SQLiteDatabase db = instance.getWritableDatabase();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }

}
