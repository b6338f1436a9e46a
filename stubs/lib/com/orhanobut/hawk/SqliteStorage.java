/*
 * Stand-in for the com.orhanobut.hawk library (no registry serves it).
 * Storage in an SQLite table hawk(key, value) of the app's database "hawk.db".
 */
package com.orhanobut.hawk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SqliteStorage extends SQLiteOpenHelper implements Storage {
    private static final String DB_NAME = "hawk.db";
    private static final String TABLE = "hawk";

    SqliteStorage(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public boolean put(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        return getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    @Override
    public String get(String key) {
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"value"}, "key = ?",
                new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean remove(String key) {
        return getWritableDatabase().delete(TABLE, "key = ?", new String[]{key}) > 0;
    }
}
