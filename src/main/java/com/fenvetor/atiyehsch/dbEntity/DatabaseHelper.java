package com.fenvetor.atiyehsch.dbEntity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * The app's local database: the offline records waiting to upload and the config values.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "atiyehsch.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * A record is pending while upload_time is NULL.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        for (String table : new String[]{"StudentEvaluation", "StudentDisciplinary"}) {
            database.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " group_id TEXT, group_title TEXT, register_date TEXT, upload_time TEXT)");
        }
        database.execSQL("CREATE TABLE Config (config_key TEXT PRIMARY KEY, config_value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /**
     * The columns and the aggregates, grouped by those columns.
     */
    public Cursor ReturnsColumnsDistinct(String table, String columns, String aggregates, String orderBy) {
        return getReadableDatabase().rawQuery("SELECT " + columns + aggregates + " FROM " + table
                + " GROUP BY " + columns + " ORDER BY " + orderBy, null);
    }

    public Cursor ReturnsColumns(String table, String columns, String where) {
        return getReadableDatabase().rawQuery("SELECT " + columns + " FROM " + table + " WHERE " + where, null);
    }

    /**
     * One row, one column: the number of matching rows.
     */
    public Cursor GetRecordCount(String table, String where) {
        return getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, null);
    }
}
