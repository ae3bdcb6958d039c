/*
 * Keeps one SQLiteOpenHelper for lianlian.db at version 1, created on first use with a contacts
 * table keyed by user name. getInstance and close lock the same class monitor, so closing clears
 * the shared instance and the next caller builds a new one.
 */
package com.bridalia.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database (the chat contacts). One helper at a time; close() at logout
 * releases it.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "lianlian.db";
    private static final int DATABASE_VERSION = 1;

    static final String CONTACT_TABLE = "contacts";
    static final String COLUMN_USERNAME = "username";
    static final String COLUMN_NICK = "nick";

    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so a stored helper does not
            // hold an Activity.
            instance = new DbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Closes the database; the next getInstance opens a new helper. */
    @Override
    public void close() {
        synchronized (DbHelper.class) {
            super.close();
            // Clears the field only if it still refers to this object, so closing an older helper
            // leaves a newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CONTACT_TABLE + " (" + COLUMN_USERNAME
                + " TEXT PRIMARY KEY, " + COLUMN_NICK + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
