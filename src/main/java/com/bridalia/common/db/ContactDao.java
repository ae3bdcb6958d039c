/*
 * Loads every row of the contacts table into a map keyed by user name, where each value is a User
 * named with the stored nick. The helper is shared through DbHelper.getInstance, so the database
 * is not closed here.
 */
package com.bridalia.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridalia.common.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the stored chat contacts.
 */
public class ContactDao {
    private DbHelper dbHelper;

    public ContactDao(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Contacts by user name. Each User carries the nick as its name.
     */
    public Map<String, User> getContacts() {
        Map<String, User> contacts = new HashMap<String, User>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(DbHelper.CONTACT_TABLE, null, null, null, null, null, null);
        // An empty table gives an empty map. The cursor is closed even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                User user = new User();
                user.setName(cursor.getString(cursor.getColumnIndex(DbHelper.COLUMN_NICK)));
                contacts.put(cursor.getString(cursor.getColumnIndex(DbHelper.COLUMN_USERNAME)), user);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
