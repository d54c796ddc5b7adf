/*
 * Keeps config strings by key in the local database's Config table. Booleans are stored as their
 * text and read back with a default for keys never set.
 */
package com.fenvetor.atiyehsch.dbService;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fenvetor.atiyehsch.dbEntity.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Config values by key, kept in the local database's Config table.
 */
public class configService {

    private DatabaseHelper helper;

    public configService(Context context) {
        helper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }

    /**
     * Null when the key was never set.
     */
    public String GetConfig(String key) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT config_value FROM Config WHERE config_key = ?", new String[]{key});
        try {
            // A key with no row leaves moveToFirst false, so null comes back; the cursor is closed
            // either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void SetConfig(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("config_key", key);
        values.put("config_value", value);
        // Because config_key is the primary key, setting a key again replaces its row, so the
        // latest value wins.
        helper.getWritableDatabase().insertWithOnConflict("Config", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void SetConfig(String key, boolean value) {
        SetConfig(key, String.valueOf(value));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String value = GetConfig(key);
        // Any stored text other than "true", in any letter case, reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
